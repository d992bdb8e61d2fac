/*
 * Wraps a layout pass as a placement function, so the children can be positioned when placement
 * runs.
 */
package com.ctc.media.sdk.viewinghistory

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class HistoryBlockLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    /**
     * Delegates to the measurer's performLayout, which gets the measurables and their placeables
     * from the map.
     */
    override fun invoke(scope: Placeable.PlacementScope) =
        with(measurer) { scope.performLayout(measurables, placeableMap) }
}
