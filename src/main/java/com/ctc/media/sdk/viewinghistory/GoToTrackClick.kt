/*
 * Turns one history item and its list position into a no-argument click callback. Each call sends
 * onEvent a GoToTrack event with the item's project, track, track number and that position.
 */
package com.ctc.media.sdk.viewinghistory

import com.ctc.media.sdk.viewinghistory.models.domain.ViewingHistoryAttributes

internal class GoToTrackClick(
    private val onEvent: (ViewingHistoryContract.Event) -> Unit,
    private val item: ViewingHistoryAttributes,
    private val position: Int,
) : () -> Unit {
    override fun invoke() {
        onEvent.invoke(
            ViewingHistoryContract.Event.GoToTrack(
                projectId = item.projectId,
                trackId = item.trackId,
                trackNumber = item.trackNumber,
                position = position
            )
        )
    }
}
