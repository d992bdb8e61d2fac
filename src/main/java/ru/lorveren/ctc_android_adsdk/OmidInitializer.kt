/*
 * Activates OMID with the given context, then records the latest activity.
 */
package ru.lorveren.ctc_android_adsdk

import android.content.Context
import com.iab.omid.library.storiesshow.Omid

object OmidInitializer {

    fun initialize(context: Context) {
        Omid.activate(context)
        Omid.updateLastActivity()
    }
}
