/*
 * Reward tab event that uses block "default" rather than "menu". The screen comes from the caller.
 */
package com.ctc.media.analytics.events.main.tabs

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class RewardTabEvent(override val screen: String) : BaseAppMetricaEvent() {
    override val eventName get() = "reward"
    override val block get() = "default"
}
