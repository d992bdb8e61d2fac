/*
 * Wraps an event callback as a no-argument function; calling it sends the dismiss-dialog event to
 * that callback.
 */
package com.ctc.media.stories_android.features.recommendations

import com.ctc.media.sdk.recommendation.RecommendationContract

class DismissDialogAction(
    val onEvent: (RecommendationContract.RecommendationEvent) -> Unit
) : () -> Unit {
    override fun invoke() = onDismiss()

    private fun onDismiss() {
        onEvent(RecommendationContract.RecommendationEvent.OnDismissDialog)
    }
}
