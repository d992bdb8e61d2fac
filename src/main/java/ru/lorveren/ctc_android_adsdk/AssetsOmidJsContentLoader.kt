/*
 * Supplies the OMID JavaScript from the omsdk.js asset and passes any IOException from reading it
 * on to the caller.
 */
package ru.lorveren.ctc_android_adsdk

import android.content.Context
import java.io.IOException

class AssetsOmidJsContentLoader(private val context: Context) : OmidJsContentLoader {

    @Throws(IOException::class)
    override fun loadJsContent(): String {
        return context.readAssetFile(FILE_NAME)
    }

    companion object {
        private const val FILE_NAME = "omsdk.js"
    }
}
