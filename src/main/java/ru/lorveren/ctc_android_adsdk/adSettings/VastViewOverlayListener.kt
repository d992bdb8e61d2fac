/*
 * Lists the user actions on a VAST overlay. onGoto, onSkip, onClose and onPlay must be
 * implemented; the rest do nothing by default.
 */
package ru.lorveren.ctc_android_adsdk.adSettings

/** Where the user asked to open the ad: its link label or the whole video. */
enum class VastViewGoToContext { Label, Fullscreen }

/** What the user does on a VAST ad's overlay. */
interface VastViewOverlayListener {
    fun onGoto(context: VastViewGoToContext)

    fun onSkip()

    fun onClose()

    fun onPlay()

    fun onResume() {}

    fun onPause() {}

    fun onFullscreen() {}

    fun onSound() {}

    fun onMuted() {}
}
