/*
 * Process-wide singleton keeping the last rectangle saved per trigger name in memory. It returns
 * null for names never saved.
 */
package com.ctc.media.onboardingkit

import androidx.compose.ui.geometry.Rect

object KeyValueUiPositionStorage : UiPositionStorage {

    private val positions = mutableMapOf<String, Rect>()

    override fun saveElementPosition(triggerName: String, rect: Rect) {
        positions[triggerName] = rect
    }

    override fun getElementPosition(triggerName: String): Rect? {
        return positions[triggerName]
    }
}
