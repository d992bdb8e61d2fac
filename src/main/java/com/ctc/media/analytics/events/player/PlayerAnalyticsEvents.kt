/*
 * Defines the player's analytics events as subclasses of BaseAppMetricaEvent. Each one fixes an
 * eventName and an eventType of "click" or "auto", while the caller supplies the screen and, for
 * some events, track details. The outer class holds no state and only groups the events, so
 * callers build them as PlayerAnalyticsEvents.Play(screen).
 */
package com.ctc.media.analytics.events.player

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class PlayerAnalyticsEvents {
    class Play(override val screen: String) : BaseAppMetricaEvent() {
        override val eventType = "click"
        override val eventName = "play"
    }

    class Pause(override val screen: String) : BaseAppMetricaEvent() {
        override val eventType = "click"
        override val eventName = "pause"
    }

    /**
     * Carries the track identity and a caller-supplied eventValue string. projectId and
     * trackNumber may be null, but trackId is always required.
     */
    class WatchPoint(
        override val screen: String,
        override val projectId: Int?,
        override val trackId: Int,
        override val trackNumber: Int?,
        override val eventValue: String
    ) : BaseAppMetricaEvent() {
        override val eventType = "auto"
        override val eventName = "watchpoint"

        /**
         * These Int constants are not read anywhere in this class; eventValue is passed in
         * separately as a String.
         */
        companion object {
            const val POINT_0 = 0
            const val POINT_10 = 10
            const val POINT_20 = 20
            const val POINT_25 = 25
            const val POINT_30 = 30
            const val POINT_40 = 40
            const val POINT_50 = 50
            const val POINT_60 = 60
            const val POINT_70 = 70
            const val POINT_75 = 75
            const val POINT_80 = 80
            const val POINT_90 = 90
        }
    }

    class ViewProjectTick(
        override val screen: String,
        override val projectId: Int?,
        override val trackNumber: Int?,
        override val trackId: Int
    ) : BaseAppMetricaEvent() {
        override val eventType = "auto"
        override val eventName = "view"
    }

    /**
     * As a data class, two ViewRow instances with the same screen are equal and hash alike, while
     * the other events here compare by identity.
     */
    data class ViewRow(
        override val screen: String
    ) : BaseAppMetricaEvent() {
        override val eventType = "auto"
        override val eventName = "view_row"
    }

    class AllVideoClick(override val screen: String) : BaseAppMetricaEvent() {
        override val eventType = "click"
        override val eventName = "all_vid"
    }
}
