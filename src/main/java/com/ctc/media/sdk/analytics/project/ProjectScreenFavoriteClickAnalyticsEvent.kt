/*
 * Project-screen favorites click event; the flag is sent as "1" or "0", and null ids are sent as
 * -1.
 */
package com.ctc.media.sdk.analytics.project

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

/**
 * @param isFavorited - проект и серия в избранном
 */
internal class ProjectScreenFavoriteClickAnalyticsEvent(isFavorited: Boolean, projectId: Int?, trackId: Int?): BaseAnalyticEvent() {
    override val screen: String = "project"
    override val eventName: String = "favorites"
    override val eventType: String = "click"
    override val eventValue: String = if (isFavorited) "1" else "0"
    /**
     * A null id becomes -1, so (true, null, 5) gives eventValue "1", projectId -1 and trackId 5.
     */
    override val trackId: Int = trackId ?: -1
    override val projectId: Int = projectId ?: -1
}
