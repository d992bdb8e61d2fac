/*
 * A Compose modifier node that records its element's window bounds in a UiPositionStorage under
 * its trigger name each time the layout is placed.
 */
package com.ctc.media.onboardingkit.modifiers

import android.util.Log

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.LayoutAwareModifierNode

import com.ctc.media.onboardingkit.UiPositionStorage

internal class HintAnchorNode(
    var triggerName: String,
    var storage: UiPositionStorage
) : Modifier.Node(), LayoutAwareModifierNode, CompositionLocalConsumerModifierNode {

    /**
     * Runs on every placement, so the saved rect follows moves and resizes of the element.
     */
    override fun onPlaced(coordinates: LayoutCoordinates) {
        val bounds = coordinates.boundsInWindow()
        // Bottom edge uses the measured height, not the window-clipped bounds
        val rect = Rect(
            topLeft = Offset(bounds.left, bounds.top),
            bottomRight = Offset(bounds.right, bounds.top + coordinates.size.height)
        )
        Log.i("HintAnchor", "$rect---> triggerName is: ${triggerName}")
        // Fields are read at call time, so a trigger name or storage swapped in by
        // HintAnchorNodeElement.update takes effect on the next placement.
        storage.saveElementPosition(triggerName, rect)

    }
}
