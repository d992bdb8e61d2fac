/*
 * Immutable snapshot of what the ad overlay displays and of the listener that receives its
 * actions.
 */
package com.ctc.media.stories_android.features.advert.overlay

import ru.lorveren.ctc_android_adsdk.adSettings.VastViewOverlayListener

/**
 * The defaults describe a playing ad with no texts, no timer and every control turned off.
 */
data class AdSdkOverlayState(
    val listener: VastViewOverlayListener? = null,
    val isLoading: Boolean = false,
    val isPlaying: Boolean = true,
    val title: String? = null,
    val time: String? = null,
    val openAdTitle: String? = null,
    val canClose: Boolean = false,
    val canSkip: Boolean = false,
    val canGoto: Boolean = false,
    val eridToken: String? = null,
)
