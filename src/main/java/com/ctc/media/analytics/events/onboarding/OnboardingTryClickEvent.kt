/*
 * Onboarding "try_click" event. The slide index the user tapped on is sent as its string form in
 * eventValue.
 */
package com.ctc.media.analytics.events.onboarding

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class OnboardingTryClickEvent(slideIndex: Int) : BaseAppMetricaEvent() {

    override val screen = "onboard"
    override val eventName = "try_click"
    override val eventValue = slideIndex.toString()

}
