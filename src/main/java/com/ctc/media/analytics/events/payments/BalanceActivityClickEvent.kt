/*
 * Profile-screen click event whose eventValue is supplied by the caller. The name and type are
 * fixed.
 */
package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class BalanceActivityClickEvent(override val eventValue: String) : BaseAppMetricaEvent() {
    override val eventName = "balance_activity"
    override val eventType = "click"
    override val screen = "profile"




}
