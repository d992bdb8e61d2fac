/*
 * Single stateless open-app event for Mindbox, sent with an empty parameter map.
 */
package com.ctc.media.analytics.events.mindbox

import com.ctc.media.analytics.AnalyticEvent

data object MindboxOpenAppEvent : AnalyticEvent {
    override val eventName = "OpenAppStories"
    override val params = emptyMap<String, Any>()
}
