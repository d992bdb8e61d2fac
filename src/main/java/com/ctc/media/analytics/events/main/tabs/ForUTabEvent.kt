package com.ctc.media.analytics.events.main.tabs

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

/**
 * Menu tap for the "for_u" tab; the screen is where the tap happened.
 */
class ForUTabEvent(private val screen: String) : BaseAppMetricaEvent() {
    override fun getScreen() = screen
    override fun getEventName() = "for_u"
    override fun getBlock() = "menu"
}
