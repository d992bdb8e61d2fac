package com.ctc.media.analytics.events.onboarding

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

/**
 * Next tap on an onboarding slide. The index is sent as a string, for example 0 becomes "0".
 */
class OnboardingNextClickEvent(slideIndex: Int) : BaseAppMetricaEvent() {

    private val screen = "onboard"
    private val eventName = "next"
    private val eventValue = slideIndex.toString()

    override fun getScreen() = screen
    override fun getEventName() = eventName
    override fun getEventValue() = eventValue
}
