/*
 * Project-screen like click event; the flag is sent as "1" or "0", and null ids are sent as -1.
 */
package com.ctc.media.sdk.analytics.project

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

/**
 * @param isLiked - лайк проекта и серии
 */
internal class ProjectScreenLikeClickAnalyticsEvent(isLiked: Boolean, projectId: Int?, trackId: Int?): BaseAnalyticEvent() {
    override val screen: String = "project"
    override val eventName: String = "like"
    override val eventType: String = "click"
    /**
     * For example, (false, 7, null) gives eventValue "0", projectId 7 and trackId -1.
     */
    override val eventValue: String = if (isLiked) "1" else "0"
    override val trackId: Int = trackId ?: -1
    override val projectId: Int = projectId ?: -1
}
