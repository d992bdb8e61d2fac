/*
 * Describes the analytics event for a tap on the profile balance, giving its fixed name, type and
 * screen.
 */
package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

/**
 * Click on the balance in the profile, which opens the wallet.
 */
class BalanceViewClickEvent : BaseAppMetricaEvent() {
    override val eventName = "balance_view"
    override val eventType = "click"
    override val screen = "profile"
}
