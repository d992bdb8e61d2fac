/*
 * Onboarding "next" event. The slide index is stored as text in eventValue, so index 0 gives "0".
 */
package com.ctc.media.analytics.events.onboarding

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class OnboardingNextClickEvent(slideIndex: Int) : BaseAppMetricaEvent() {

    override val screen = "onboard"
    override val eventName = "next"
    override val eventValue = slideIndex.toString()

}
