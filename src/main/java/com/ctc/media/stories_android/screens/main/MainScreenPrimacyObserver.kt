/*
 * Callback pair notified when the parent bone gains or loses primacy.
 */
package com.ctc.media.stories_android.screens.main

interface MainScreenPrimacyObserver {
    fun parentBoneWasPrimacy()

    fun parentBoneWasNotPrimacy()
}
