package com.ctc.media.analytics.events.main.tabs

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

/**
 * Menu tap for the "main" tab; the screen is where the tap happened.
 */
class MainTabEvent(private val screen: String) : BaseAppMetricaEvent() {
    override fun getScreen() = screen
    override fun getEventName() = "main"
    override fun getBlock() = "menu"
}
