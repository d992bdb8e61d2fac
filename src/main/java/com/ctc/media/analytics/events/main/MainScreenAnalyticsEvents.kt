/*
 * Groups the main screen events, each fixing screen, name, type and sometimes block for the base
 * map. TileClickEvent and WidgetScrollEvent append a position key to that map. Events with no
 * constructor values other than SearchIconClickEvent are objects, so one instance is shared by
 * every report.
 */
package com.ctc.media.analytics.events.main

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class MainScreenAnalyticsEvents {

    class TileClickEvent(
        private val position: Int,
        override val projectId: Int,
        override val eventValue: String
    ) : BaseAppMetricaEvent() {
        override val screen = "main"

        override val eventName = "tile"

        override val block = "widget"

        override val eventType = "click"

        /**
         * The base map has no position key, so it is appended here as an Int; a tile at position 3
         * adds position = 3.
         */
        override val params: Map<String, Any>
            get() = super.params + mapOf(
                "position" to position
            )
    }

    /**
     * Shared singleton: userUid is a var, so a value set on it stays for every later report.
     */
    object MainShowEvent : BaseAppMetricaEvent() {

        override val screen = "main"

        override val eventName = "main_show"

        override val eventType = "auto"
    }

    object PushEvent : BaseAppMetricaEvent() {

        override val screen = "main"

        override val eventName = "push"

        override val block = "push_in"

        override val eventType = "auto"
    }

    class PushDecisonEvent(
        override val eventValue: String
    ) : BaseAppMetricaEvent() {

        override val screen = "main"

        override val eventName = "push_decison"

        override val block = "push_in"

        override val eventType = "click"
    }

    class WidgetShotEvent(override val eventValue: String) :
        BaseAppMetricaEvent() {

        override val block = "widget"

        override val screen = "main"

        override val eventName = "widget_shot"

        override val eventType = "auto"
    }

    class WidgetScrollEvent(
        override val eventValue: String,
        val scrollPosition: Int,
    ) :
        BaseAppMetricaEvent() {

        override val block = "widget"

        override val screen = "main"

        override val eventName = "widget_scroll"

        override val eventType = "click"

        /**
         * Sends scrollPosition under the same position key that TileClickEvent uses.
         */
        override val params: Map<String, Any>
            get() = super.params + mapOf(
                "position" to scrollPosition
            )
    }

    /**
     * A class, not an object, so each report makes a fresh instance with its own userUid.
     */
    class SearchIconClickEvent : BaseAppMetricaEvent() {

        override val screen = "main"

        override val eventName = "search"

        override val eventType = "click"
    }
}
