/*
 * Reads a whole asset file as text and closes the stream afterwards. A missing file throws
 * IOException.
 */
@file:JvmName("AdSdkKt")

package ru.lorveren.ctc_android_adsdk

import android.content.Context
import java.io.IOException

@Throws(IOException::class)
internal fun Context.readAssetFile(fileName: String): String {
    return assets.open(fileName).bufferedReader().use {
        it.readText()
    }
}
