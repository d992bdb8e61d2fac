/*
 * Defines the authorization screen's events, and the four nested classes share the same screen and
 * block and differ only in event name. Each takes a flag that picks "click" or "auto" as its event
 * type. Each also takes an optional success flag that becomes the event value.
 */
package com.ctc.media.analytics.events.registration

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class RegistrationAnalyticsEvents {

    class Authorization(isClickEvent : Boolean = false, isSuccessAuth : Boolean? = null) : BaseAppMetricaEvent() {
        override val screen = "authorization"
        override val block = "popup_in"
        override val eventName = "authorization"
        /**
         * With the defaults, Authorization() yields "auto", and Authorization(isClickEvent = true)
         * yields "click".
         */
        override val eventType = if(isClickEvent) "click" else "auto"
        /**
         * This maps three cases: true gives "1", false gives "0", and null, the default, leaves
         * eventValue null.
         */
        override val eventValue = isSuccessAuth?.let { if(it) "1" else "0" }
    }

    class NewAccount(isClickEvent : Boolean = false, isSuccessAuth : Boolean? = null) : BaseAppMetricaEvent() {
        override val screen = "authorization"
        override val block = "popup_in"
        override val eventName = "new_acc"
        override val eventType = if(isClickEvent) "click" else "auto"
        override val eventValue = isSuccessAuth?.let { if(it) "1" else "0" }
    }

    class Recover(isClickEvent : Boolean = false, isSuccessAuth : Boolean? = null) : BaseAppMetricaEvent() {
        override val screen = "authorization"
        override val block = "popup_in"
        override val eventName = "recover"
        override val eventType = if(isClickEvent) "click" else "auto"
        override val eventValue = isSuccessAuth?.let { if(it) "1" else "0" }
    }

    class Repeat(isClickEvent : Boolean = false, isSuccessAuth : Boolean? = null) : BaseAppMetricaEvent() {
        override val screen = "authorization"
        override val block = "popup_in"
        override val eventName = "repeat"
        override val eventType = if(isClickEvent) "click" else "auto"
        override val eventValue = isSuccessAuth?.let { if(it) "1" else "0" }
    }
}
