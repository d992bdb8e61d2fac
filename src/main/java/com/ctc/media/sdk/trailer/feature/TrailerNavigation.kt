package com.ctc.media.sdk.trailer.feature

/**
 * Callback container for trailer screen actions.
 */
interface TrailerNavigation {
    /** Called when the user navigates back from the trailer screen. */
    fun onBackFromTrailer() {}
}
