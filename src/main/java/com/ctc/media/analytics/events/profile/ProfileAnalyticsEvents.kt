/*
 * Declares the profile screen's analytics events as argument-free BaseAppMetricaEvent subclasses.
 * Their screen, eventType, eventName and block are all fixed strings, so every instance of a class
 * reports the same values.
 */
package com.ctc.media.analytics.events.profile

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class ProfileAnalyticsEvents {
    /**
     * The three "wipe" block classes cover the deletion pop-up. ShowPopUpAgree is "auto", while
     * the cancel and delete choices are "click".
     */
    class PopUpCancelClick : BaseAppMetricaEvent() {
        override val screen = "profile"
        override val eventType = "click"
        override val eventName = "cancel"
        override val block = "wipe"
    }

    class PopUpDeleteClick : BaseAppMetricaEvent() {
        override val screen = "profile"
        override val eventType = "click"
        override val eventName = "del"
        override val block = "wipe"
    }

    class ShowPopUpAgree : BaseAppMetricaEvent() {
        override val screen = "profile"
        override val eventType = "auto"
        override val eventName = "2nd_step"
        override val block = "wipe"
    }

    class RateAppClick : BaseAppMetricaEvent() {
        override val screen = "profile"
        override val eventType = "click"
        override val eventName = "rate"
        override val block = "settings"
    }

    /**
     * The eventName "wipe" here is the same string the pop-up events use as their block.
     */
    class DeleteAccountClick : BaseAppMetricaEvent() {
        override val screen = "profile"
        override val eventType = "click"
        override val eventName = "wipe"
        override val block = "settings"
    }
}
