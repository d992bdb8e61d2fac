/*
 * Collects player analytics events as nested BaseAnalyticEvent subclasses. Each one fixes its
 * event name and type, and the caller supplies the screen and the project, track and episode
 * identifiers where needed.
 */
package com.ctc.media.sdk.analytics.player

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

class PlayerAnalyticsEvents {

    /**
     * Because this is a data class, two instances with the same screen are equal, unlike the plain
     * classes in this holder.
     */
    data class ViewRow(override val screen: String) : BaseAnalyticEvent() {
        override val eventName = "view_row"
        override val eventType = "auto"
    }

    /**
     * The constructor order is trackNumber before trackId, which is the reverse of
     * StartTrackEvent, so take care with positional arguments.
     */
    class ViewProjectTick(
        override val screen: String,
        override val projectId: Int?,
        override val trackNumber: Int?,
        override val trackId: Int
    ) : BaseAnalyticEvent() {
        override val eventName = "view"
        override val eventType = "auto"
    }

    /**
     * Here trackId comes before trackNumber, and as a data class, instances compare equal on all
     * four fields.
     */
    data class StartTrackEvent(
        override val screen: String,
        override val projectId: Int?,
        override val trackId: Int,
        override val trackNumber: Int?
    ) : BaseAnalyticEvent() {

        override val eventName = "start_track"
        override val eventType = "auto"
    }

    /**
     * The screen is fixed to project instead of being passed in, so this event always reports that
     * screen.
     */
    data class FirstPaidTrackEvent(
        override val projectId: Int?,
        override val trackId: Int,
        override val trackNumber: Int?
    ) : BaseAnalyticEvent() {
        override val screen: String = "project"

        override val eventName = "first_paid"
        override val eventType = "auto"
    }

    /**
     * The caller supplies eventValue as a String, while the points below are Int constants, so a
     * point must be turned into text before it is passed in.
     */
    class WatchPoint(
        override val screen: String,
        override val projectId: Int?,
        override val trackId: Int,
        override val trackNumber: Int?,
        override val eventValue: String
    ) : BaseAnalyticEvent() {
        override val eventName = "watchpoint"
        override val eventType = "auto"

        /**
         * These are twelve progress marks from 0 to 90. They are not evenly spaced: 25 and 75 sit
         * between the tens.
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

    /**
     * This and the next two events are clicks that need only the screen. They differ only in
     * eventName.
     */
    class AllVideoClick(override val screen: String) : BaseAnalyticEvent() {
        override val eventName = "all_vid"
        override val eventType = "click"
    }

    class Pause(override val screen: String) : BaseAnalyticEvent() {
        override val eventName = "pause"
        override val eventType = "click"
    }

    class Play(override val screen: String) : BaseAnalyticEvent() {
        override val eventName = "play"
        override val eventType = "click"
    }
}
