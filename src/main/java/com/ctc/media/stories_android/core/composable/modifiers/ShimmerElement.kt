/*
 * Creates a ShimmerNode once, then on later updates only copies the new angle into that node.
 */
package com.ctc.media.stories_android.core.composable.modifiers

import androidx.compose.ui.node.ModifierNodeElement

internal data class ShimmerElement(
    val angle: Float
) : ModifierNodeElement<ShimmerNode>() {
    override fun create() = ShimmerNode(angle)

    override fun update(node: ShimmerNode) {
        node.angle = angle
    }
}
