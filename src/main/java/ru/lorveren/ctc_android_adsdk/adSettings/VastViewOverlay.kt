/*
 * Contract for the view laid over VAST playback: callers push state into it (loading, playing,
 * counter, texts, allowed actions) and get user actions back through the listener passed to
 * setActionListener.
 */
package ru.lorveren.ctc_android_adsdk.adSettings

import android.net.Uri
import android.view.View
import ru.lorveren.models.AdTuneModel

interface VastViewOverlay {

    val view: View

    fun setActionListener(listener: VastViewOverlayListener?)

    fun isLoading(isLoading: Boolean)

    fun isPlaying(isPlaying: Boolean)

    fun updateCounter(current: Double, total: Double)

    fun adTitleText(titleText: String?)

    fun adLinkText(linkText: String?)

    fun canGoto(canGoto: Boolean)

    fun canSkip(canSkip: Boolean)

    fun canClose(canClose: Boolean)

    fun isInteractive(isInteractive: Boolean)

    fun addKebabMenu(model: AdTuneModel?, uri: Uri?)

    /**
     * The default does nothing, so implementations may leave it out.
     */
    fun removeKebabMenu() {}

}
