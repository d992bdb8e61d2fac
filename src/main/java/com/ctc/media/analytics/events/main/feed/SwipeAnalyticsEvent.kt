/*
 * Records a swipe click on the "for_u" screen. It carries a required track id and a project id
 * that may be null.
 */
package com.ctc.media.analytics.events.main.feed

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class SwipeAnalyticsEvent(
    override val projectId: Int?,
    override val trackId: Int
) : BaseAppMetricaEvent() {



    override val screen get() = "for_u"

    override val eventName get() = "swipe"

    override val eventType get() = "click"
}
