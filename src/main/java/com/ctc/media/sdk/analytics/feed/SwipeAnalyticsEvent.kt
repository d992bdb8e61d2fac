/*
 * Reports a swipe click on for_u. A null projectId is passed through as null and is not replaced
 * with -1.
 */
package com.ctc.media.sdk.analytics.feed

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

class SwipeAnalyticsEvent(
    override val projectId: Int?,
    override val trackId: Int
) : BaseAnalyticEvent() {
    override val screen = "for_u"
    override val eventName = "swipe"
    override val eventType = "click"
}
