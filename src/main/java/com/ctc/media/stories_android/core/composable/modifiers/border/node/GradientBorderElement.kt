/*
 * Connects the gradient border to Compose's modifier system. create() builds a GradientBorderNode,
 * and update() reuses that node when the element is recomposed.
 */
package com.ctc.media.stories_android.core.composable.modifiers.border.node

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.platform.InspectorInfo

import com.ctc.media.stories_android.core.composable.modifiers.border.GradientSettings

data class GradientBorderElement(
    val shape: Shape,
    val settings: GradientSettings,
) : ModifierNodeElement<GradientBorderNode>() {
    override fun create(): GradientBorderNode {
        return GradientBorderNode(shape, settings)
    }

    /**
     * Writes the new shape onto the existing node and requests a redraw, because draw() reads
     * shape on every pass.
     */
    override fun update(node: GradientBorderNode) {
        node.shape = shape
        node.invalidateDraw()
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "gradientBorder"
        properties["shape"] = shape

    }
}
