/*
 * Mindbox share event that sends the content id under the "track_id" param. Data class equality
 * compares contentId only.
 */
package com.ctc.media.analytics.events.mindbox

import com.ctc.media.analytics.AnalyticEvent

data class MindboxContentShareEvent(
    val contentId: String
) : AnalyticEvent {
    override val eventName = "ContentShareStories"
    override val params = mapOf(
        "track_id" to contentId
    )
}
