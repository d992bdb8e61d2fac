package com.ctc.media.analytics.events.onboarding

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

/**
 * Try tap on an onboarding slide. The slide index is stored as its decimal string value.
 */
class OnboardingTryClickEvent(slideIndex: Int) : BaseAppMetricaEvent() {

    private val screen = "onboard"
    private val eventName = "try_click"
    private val eventValue = slideIndex.toString()

    override fun getScreen() = screen
    override fun getEventName() = eventName
    override fun getEventValue() = eventValue
}
