/*
 * Sends a UserInProgress event only when the caller reports progress and
 * isDoneAnimatedStartItemOffset is true; otherwise the call does nothing.
 */
package com.ctc.media.stories_android.features.recommendations

import androidx.compose.runtime.MutableState
import com.ctc.media.sdk.recommendation.RecommendationContract.RecommendationEvent

internal class UserInProgressEffect(
    private val onEvent: (RecommendationEvent) -> Unit,
    private val isDoneAnimatedStartItemOffset: MutableState<Boolean>
) {
    operator fun invoke(isInProgress: Boolean) {
        // The flag is read at call time, so progress reported before it turns true is dropped, not
        // queued.
        if (isInProgress && isDoneAnimatedStartItemOffset.value) {
            onEvent(RecommendationEvent.UserInProgress)
        }
    }
}
