/*
 * Favorite click on the for_u screen, with value "1" when isFavorited is true and "0" otherwise.
 */
package com.ctc.media.analytics.events.likefavorites

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class LentaScreenFavoriteClickAnalyticsEvent(
    isFavorited: Boolean,
    projectId: Int?,
    trackId: Int?
) : BaseAppMetricaEvent() {

    override val screen = "for_u"

    override val eventName = "favorites"

    override val eventType = "click"

    override val eventValue: String = if (isFavorited) "1" else "0"

    /**
     * A null id becomes -1, so the key is still sent.
     */
    override val trackId: Int = trackId?.toInt() ?: -1

    override val projectId: Int = projectId?.toInt() ?: -1

}
