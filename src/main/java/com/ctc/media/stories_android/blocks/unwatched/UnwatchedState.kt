/*
 * Immutable UI state holding the unwatched projects to show.
 */
package com.ctc.media.stories_android.blocks.unwatched

import com.ctc.media.domain.features.unwatched.UnwatchedItem

data class UnwatchedState(
    val projects: List<UnwatchedItem>
)
