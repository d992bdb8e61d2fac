/*
 * Holds ready-made events; Error reports a screen and a message as an automatic "error" event.
 */
package com.ctc.media.sdk.analytics

class CommonAnalyticsEvents {
    class Error(override val screen: String, override val eventValue: String) : BaseAnalyticEvent() {
        override val eventName: String = AnalyticsConst.EVENT_NAME_ERROR
        override val eventType: String = AnalyticsConst.EVENT_TYPE_AUTO
    }
}
