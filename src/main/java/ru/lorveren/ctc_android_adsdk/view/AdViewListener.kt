/*
 * Callbacks telling how an ad view's ad ended or failed, each one passing along the view it came
 * from.
 */
package ru.lorveren.ctc_android_adsdk.view

import ru.lorveren.interfaces.AdView

/** What an ad view tells about its ad; listeners override what they need. */
interface AdViewListener {
    fun onAdFinished(view: AdView) {}

    fun onAdError(view: AdView) {}

    fun adSkipped(view: AdView) {}

    fun adClosed(view: AdView) {}

    fun adFailed(view: AdView) {}
}
