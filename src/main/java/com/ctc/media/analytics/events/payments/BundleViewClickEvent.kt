package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

/**
 * Bundle view click whose event value repeats the screen.
 */
class BundleViewClickEvent(private val screen: String) : BaseAppMetricaEvent() {
    private val eventName = "bundle_view"
    private val eventType = "click"
    /**
     * The constructor property screen is already set, so this equals screen.
     */
    private val eventValue = getScreen()

    override fun getScreen() = screen
    override fun getEventName() = eventName
    override fun getEventType() = eventType
    override fun getEventValue() = eventValue
}
