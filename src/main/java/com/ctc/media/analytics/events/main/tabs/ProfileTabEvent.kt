/*
 * Menu-block event named "profile". The screen is supplied by the caller when the event is built.
 */
package com.ctc.media.analytics.events.main.tabs

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class ProfileTabEvent(override val screen: String) : BaseAppMetricaEvent() {
    override val eventName get() = "profile"
    override val block get() = "menu"
}
