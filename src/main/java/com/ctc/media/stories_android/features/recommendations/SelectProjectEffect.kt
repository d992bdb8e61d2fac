/*
 * Sends SetSelectedProject for the project at the given index, counted after skipping the first
 * project, so index 0 selects projects[1].
 */
package com.ctc.media.stories_android.features.recommendations

import com.ctc.media.sdk.recommendation.RecommendationContract.RecommendationEvent
import com.ctc.media.sdk.recommendation.RecommendationContract.RecommendationState

internal class SelectProjectEffect(
    private val onEvent: (RecommendationEvent) -> Unit,
    private val state: RecommendationState
) {
    operator fun invoke(it: Int) {
        onEvent(
            RecommendationEvent.SetSelectedProject(
                state.projects.drop(1)[it]
            )
        )
    }
}
