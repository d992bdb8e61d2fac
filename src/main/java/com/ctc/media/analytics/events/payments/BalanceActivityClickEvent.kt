package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

/**
 * Click on balance activity in the profile. The caller supplies the event value verbatim.
 */
class BalanceActivityClickEvent(private val eventValue: String) : BaseAppMetricaEvent() {
    private val eventName = "balance_activity"
    private val eventType = "click"
    private val screen = "profile"

    override fun getEventValue() = eventValue

    override fun getEventName() = eventName

    override fun getEventType() = eventType

    override fun getScreen() = screen
}
