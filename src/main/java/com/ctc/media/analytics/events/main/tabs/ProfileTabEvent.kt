package com.ctc.media.analytics.events.main.tabs

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

/**
 * Menu tap for the "profile" tab; the screen is where the tap happened.
 */
class ProfileTabEvent(private val screen: String) : BaseAppMetricaEvent() {
    override fun getScreen() = screen
    override fun getEventName() = "profile"
    override fun getBlock() = "menu"
}
