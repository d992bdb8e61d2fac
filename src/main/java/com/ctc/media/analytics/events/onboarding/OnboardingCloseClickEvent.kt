/*
 * Onboarding close event. The slide index becomes eventValue as a decimal string, so index 2 gives
 * "2".
 */
package com.ctc.media.analytics.events.onboarding

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class OnboardingCloseClickEvent(slideIndex: Int) : BaseAppMetricaEvent() {
    override val screen = "onboard"
    override val eventName = "close"
    override val eventValue = slideIndex.toString()

}
