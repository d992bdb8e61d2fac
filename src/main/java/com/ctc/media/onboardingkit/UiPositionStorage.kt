/*
 * Contract for saving and looking up an element's on-screen rectangle by trigger name.
 */
package com.ctc.media.onboardingkit

import androidx.compose.ui.geometry.Rect

interface UiPositionStorage {
    fun saveElementPosition(triggerName: String, rect: Rect)
    fun getElementPosition(triggerName: String): Rect?
}
