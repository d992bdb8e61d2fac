/*
 * Builds and refreshes the HintAnchorNode for the hintAnchor modifier, keeping one node alive
 * across recompositions.
 */
package com.ctc.media.onboardingkit.modifiers

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

import com.ctc.media.onboardingkit.UiPositionStorage

internal data class HintAnchorNodeElement(
    val triggerName: String,
    val storage: UiPositionStorage
) : ModifierNodeElement<HintAnchorNode>() {

    override fun create() = HintAnchorNode(triggerName, storage)

    /**
     * Compose calls this only when data-class equality finds that triggerName or storage changed.
     */
    override fun update(node: HintAnchorNode) {
        node.storage = storage
        node.triggerName = triggerName
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "hint"
    }
}
