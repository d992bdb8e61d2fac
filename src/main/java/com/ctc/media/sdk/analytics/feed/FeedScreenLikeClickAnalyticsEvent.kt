/*
 * Builds the for_u like click event, which sends the like state as 1 or 0.
 */
package com.ctc.media.sdk.analytics.feed

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

class FeedScreenLikeClickAnalyticsEvent(isLiked: Boolean, projectId: Int?, trackId: Int?) : BaseAnalyticEvent() {
    override val screen: String = "for_u"
    override val eventName: String = "like"
    override val eventType: String = "click"
    override val eventValue: String = if (isLiked) "1" else "0"
    /**
     * A null id becomes -1, so isLiked false with trackId null gives value 0 and trackId -1.
     */
    override val trackId: Int = trackId ?: -1
    override val projectId: Int = projectId ?: -1
}
