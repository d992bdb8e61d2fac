/*
 * Singleton click event named "agreements" on splash_screen; as an object it has one shared
 * instance and carries no caller data.
 */
package com.ctc.media.analytics.events.splash

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

object AgreementsEventClick : BaseAppMetricaEvent() {
    override val eventName: String
        get() = "agreements"
    override val screen: String
        get() = "splash_screen"
    override val eventType: String
        get() = "click"
}
