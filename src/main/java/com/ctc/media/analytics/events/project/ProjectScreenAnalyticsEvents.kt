/*
 * Defines the project screen's analytics events as nested subclasses of BaseAppMetricaEvent. Every
 * one of them fixes its screen to "project" and sets its event name and event type as constant
 * strings, and most also set a block. Constructor arguments are used in two ways: they directly
 * override base properties such as projectId, trackId or eventValue, or they are kept private and
 * appended to the base params map through a getter. The outer class holds no state and only groups
 * the events.
 */
package com.ctc.media.analytics.events.project

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class ProjectScreenAnalyticsEvents {


    class ResultAd(override val eventValue: String, private val bounty: String) : BaseAppMetricaEvent() {
        override val screen = "project"
        override val eventName = "result_ad"
        override val block = "popup_u"
        override val eventType = "auto"

        /**
         * The getter builds a new map on every read from the base params plus a bounty entry. With
         * Kotlin's map plus, the right-hand entry wins, so a bounty key already in the base map is
         * replaced.
         */
        override val params: Map<String, Any>
            get() = super.params + mapOf("bounty" to bounty)
    }

    class OpenFromBounty(private val balance: String) : BaseAppMetricaEvent() {
        override val screen = "project"
        override val eventName = "open_m"
        override val block = "popup_u"
        override val eventType = "click"

        override val params: Map<String, Any>
            get() = super.params + mapOf("balance" to balance)
    }


    /**
     * autoUnlock is kept as a Boolean rather than a string, and it is sent under the key
     * "auto_mode".
     */
    class Unlock(private val price: String, private val balance: String, private val autoUnlock: Boolean) :
        BaseAppMetricaEvent() {
        override val screen = "project"
        override val eventName = "unlock"
        override val eventType = "auto"

        /**
         * The three extra entries are merged after the base params, so they override any clashing
         * keys. For example, Unlock("10", "25", true) adds price "10", balance "25" and auto_mode
         * true.
         */
        override val params: Map<String, Any>
            get() = super.params + mapOf(
                "price" to price,
                "balance" to balance,
                "auto_mode" to autoUnlock
            )
    }

    /**
     * All three constructor values override base properties, so this event adds no params of its
     * own.
     */
    class AdvEnd(
        override val projectId: Int,
        override val trackId: Int,
        override val eventValue: String
    ) : BaseAppMetricaEvent() {
        override val screen = "project"
        override val eventName = "adv_end"
        override val eventType = "auto"
        override val block = "popup_u"
    }

    class NextTrack(override val trackId: Int) : BaseAppMetricaEvent() {
        override val screen = "project"
        override val eventName = "next"
        override val eventType = "auto"
    }

    /**
     * Only constant values are carried, with no project, track or event value.
     */
    class SelectSeason : BaseAppMetricaEvent() {
        override val screen: String = "project"
        override val eventName: String = "select_season"
        override val eventType: String = "click"
        override val block = "all_vid"
    }

    class SelectTrack(override val projectId: Int, override val trackId: Int) : BaseAppMetricaEvent() {
        override val screen = "project"
        override val eventName = "select_track"
        override val block = "all_vid"
        override val eventType = "click"
    }

    /**
     * projectId is nullable here, unlike in SelectTrack. This shares the event name "close" with
     * ClosePurchase, and the two are told apart only by block: "all_vid" here and "popup_u" there.
     */
    class CloseEpisodes(override val projectId: Int?) : BaseAppMetricaEvent() {
        override val screen = "project"
        override val eventName = "close"
        override val block = "all_vid"
        override val eventType = "click"
    }

    class AllAdsViewed : BaseAppMetricaEvent() {
        override val screen: String = "project"
        override val eventName: String = "ad_cd"
        override val block: String = "popup_u"
        override val eventType = "auto"
    }

    class ClosePurchase : BaseAppMetricaEvent() {
        override val screen = "project"
        override val eventName = "close"
        override val block = "popup_u"
        override val eventType = "click"
    }

    class OpenFromAds : BaseAppMetricaEvent() {
        override val screen = "project"
        override val eventName = "open_ad"
        override val block = "popup_u"
        override val eventType = "click"
    }

    /**
     * The experiment's group, id and the AppMetrica device id are sent on top of the base params.
     */
    class Experiment(
        private val expGroup: String,
        private val expId: String,
        private val appMetricaDeviceId: String
    ) : BaseAppMetricaEvent() {
        override val screen = "project"
        override val eventName = "experiment"
        override val eventType = "auto"

        /**
         * Like the other params getters, this recomputes the merged map on each access, and the
         * three experiment keys override the same keys from the base.
         */
        override val params: Map<String, Any>
            get() = super.params + mapOf(
                "exp_group" to expGroup,
                "exp_id" to expId,
                "appmetrica_device_id" to appMetricaDeviceId
            )
    }

    /**
     * The caller-supplied eventValue is the only varying field, so every other field is fixed.
     */
    class AutoOpenModeEpisodeClick(override val eventValue: String) : BaseAppMetricaEvent() {
        override val screen = "project"
        override val eventName = "auto_mode"
        override val block = "popup_u"
        override val eventType = "click"
    }
}
