/*
 * Menu-block event named "for_u", tagged with whatever screen the caller passes in.
 */
package com.ctc.media.analytics.events.main.tabs

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class ForUTabEvent(override val screen: String) : BaseAppMetricaEvent() {
    override val eventName get() = "for_u"
    override val block get() = "menu"
}
