/*
 * Declares the analytics events for sharing, copying and applying an invite code, each a
 * BaseAppMetricaEvent subclass with a fixed screen, eventType and eventName. ShareCodeClickEvent
 * and ApplyCodeClickEvent copy the given code into eventValue at construction, and ApplyCodeError
 * joins the code and error text into that one string.
 */
package com.ctc.media.analytics.events.profile.invitefriend

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class InviteFriendAnalyticsEvents {
    class ShareCodeClickEvent(val code: String) : BaseAppMetricaEvent() {
        override val screen = "profile"
        override val eventType = "click"
        override val eventName = "shre_inv"
        override val eventValue = code
        override val block = "invite"
    }

    class ApplyCodeClickEvent(val code: String) : BaseAppMetricaEvent() {
        override val screen = "invite"
        override val eventType = "click"
        override val eventName = "friend_invite_input"
        override val eventValue = code
    }

    /**
     * Declared as an object because it carries no per-call data, so one shared instance is reused
     * for every success.
     */
    object ApplyCodeSuccess : BaseAppMetricaEvent() {
        override val screen = "invite"
        override val eventType = "auto"
        override val eventName = "succes"
    }

    class ApplyCodeError(val code: String, val errorText: String) : BaseAppMetricaEvent() {
        override val screen = "invite"
        override val eventType = "auto"
        override val eventName = "error"
        /**
         * For code "AB12" and errorText "expired" this yields "AB12 --->expired", with a space
         * only before the arrow.
         */
        override val eventValue = "$code --->$errorText"
    }

    class CopyCodeClickEvent(val code: String) : BaseAppMetricaEvent() {
        override val screen = "profile"
        override val eventType = "click"
        override val eventName = "copy_inv"
        override val block = "invite"
    }
}
