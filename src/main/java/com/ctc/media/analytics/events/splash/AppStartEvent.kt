/*
 * Event "app_start" in the default block of splash_screen; eventType and eventValue keep their
 * base-class values.
 */
package com.ctc.media.analytics.events.splash

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class AppStartEvent: BaseAppMetricaEvent() {
    override val eventName: String
        get() = "app_start"
    override val screen: String
        get() = "splash_screen"
    override val block: String
        get() = "default"
}
