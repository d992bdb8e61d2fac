/*
 * Builds the for_u favourites click event, which sends the new favourite state as 1 or 0.
 */
package com.ctc.media.sdk.analytics.feed

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

class FeedScreenFavoriteClickAnalyticsEvent(
    isFavorited: Boolean,
    projectId:
    Int?,
    trackId: Int?
) : BaseAnalyticEvent() {
    override val screen: String = "for_u"
    override val eventName: String = "favorites"
    override val eventType: String = "click"
    override val eventValue: String = if (isFavorited) "1" else "0"
    /**
     * A null id is sent as -1, so isFavorited true with a null projectId gives value 1 and
     * projectId -1.
     */
    override val trackId: Int = trackId ?: -1
    override val projectId: Int = projectId ?: -1
}
