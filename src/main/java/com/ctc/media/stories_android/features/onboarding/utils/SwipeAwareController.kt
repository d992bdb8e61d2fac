/*
 * Keeps one process-wide swipe listener in a singleton. setListener replaces it, and null clears
 * it. swipeWasRegister forwards to it and does nothing when none is set. The composition local
 * below hands out this same object.
 */
package com.ctc.media.stories_android.features.onboarding.utils

import androidx.compose.runtime.staticCompositionLocalOf

object SwipeAwareController {

    interface Listener {
        fun onSwipe()
    }

    private var swipeListener: Listener? = null

    fun setListener(listener: Listener?) {
        this.swipeListener = listener
    }

    fun swipeWasRegister() {
        swipeListener?.onSwipe()
    }
}

val LocalSwipeAwareController = staticCompositionLocalOf { SwipeAwareController }
