/*
 * Click event for a swipe on the project screen, with a nullable project id and a required track
 * id.
 */
package com.ctc.media.sdk.analytics.project

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

internal class ProjectSwipeAnalyticsEvent (override val projectId: Int?, override val trackId: Int) : BaseAnalyticEvent() {
    override val screen: String = "project"
    override val eventName: String = "swipe"
    override val eventType: String = "click"
}
