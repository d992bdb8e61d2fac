/*
 * Bundle view click where eventValue repeats the screen name, so both fields always hold the same
 * string.
 */
package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class BundleViewClickEvent(override val screen: String) : BaseAppMetricaEvent() {
    override val eventName = "bundle_view"
    override val eventType = "click"
    override val eventValue = screen

}
