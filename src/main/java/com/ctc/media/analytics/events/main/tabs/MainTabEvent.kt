/*
 * Menu-block event named "main". The screen comes from the caller and the type keeps the base
 * value.
 */
package com.ctc.media.analytics.events.main.tabs

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class MainTabEvent(override val screen: String) : BaseAppMetricaEvent() {
    override val eventName get() = "main"
    override val block get() = "menu"
}
