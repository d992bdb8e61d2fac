/*
 * Events that the unwatched block's UI sends to eventHandler.
 */
package com.ctc.media.stories_android.blocks.unwatched

import com.ctc.media.domain.features.unwatched.UnwatchedItem

sealed interface UnwatchedEvent {

    data class ProjectClick(val item: UnwatchedItem) : UnwatchedEvent
}
