package com.ctc.media.analytics.events.onboarding

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

/**
 * Close on an onboarding slide. The slide index is sent as its decimal string.
 */
class OnboardingCloseClickEvent(slideIndex: Int) : BaseAppMetricaEvent() {
    private val screen = "onboard"
    private val eventName = "close"
    /**
     * Converted once at construction, for example 2 becomes "2".
     */
    private val eventValue = slideIndex.toString()

    override fun getScreen() = screen
    override fun getEventName() = eventName
    override fun getEventValue() = eventValue
}
