/*
 * Defines search-screen analytics events on BaseAppMetricaEvent; each fixes its name and screen
 * and adds a text value, a project id or extra parameters. Members that are not overridden, such
 * as eventType in ChangeSearchEvent or block in every class, keep whatever the base class
 * supplies.
 */
package com.ctc.media.analytics.events.search

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class SearchScreenAnalyticsEvents {
    class ChangeSearchEvent(private val countElements: Int, eventValue: String) : BaseAppMetricaEvent() {
        override val eventName: String
            get() = "search"
        override val screen: String
            get() = "search"

        override val eventValue: String = eventValue
        /**
         * Recomputed on every read by adding c_result to the base map; Map plus lets this entry
         * replace a base entry with the same key, so 12 results always report c_result=12.
         */
        override val params: Map<String, Any>
            get() = super.params + mapOf("c_result" to countElements)
    }

    class EmptyResult(eventValue: String) : BaseAppMetricaEvent() {
        override val screen: String
            get() = "search"
        override val eventName: String
            get() = "s_fail"
        override val eventValue: String = eventValue
        override val eventType: String
            get() = "auto"
    }

    class ProjectClick(private val position: Int, projectId: Int) : BaseAppMetricaEvent() {
        override val screen: String
            get() = "search"
        override val eventName: String
            get() = "s_success"
        override val eventType: String
            get() = "click"
        override val projectId: Int = projectId

        /**
         * Appends the click position to the base parameters the same way ChangeSearchEvent adds
         * c_result.
         */
        override val params: Map<String, Any>
            get() = super.params + mapOf("position" to position)
    }

    class OftenS(projectId: Int) : BaseAppMetricaEvent() {
        override val eventName: String
            get() = "often_s"
        override val screen: String
            get() = "search"
        override val eventType: String
            get() = "click"
        override val projectId: Int = projectId
    }

    class AlsoW(projectId: Int) : BaseAppMetricaEvent() {
        override val eventName: String
            get() = "also_w"
        override val screen: String
            get() = "search"
        override val eventType: String
            get() = "click"
        override val projectId: Int = projectId
    }
}
