package com.ctc.media.analytics.events.main.tabs

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

/**
 * Tap for the reward tab. Unlike the other tabs, its block is "default", not "menu".
 */
class RewardTabEvent(private val screen: String) : BaseAppMetricaEvent() {
    override fun getScreen() = screen
    override fun getEventName() = "reward"
    override fun getBlock() = "default"
}
