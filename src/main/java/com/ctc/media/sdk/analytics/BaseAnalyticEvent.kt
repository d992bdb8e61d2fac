/*
 * Turns an event's optional fields into the flat, string-keyed params map that SdkAnalyticEvent
 * declares. Subclasses override only the fields they need, and any field left null is left out of
 * the map.
 */
package com.ctc.media.sdk.analytics

abstract class BaseAnalyticEvent : SdkAnalyticEvent {

    open val screen: String? = null
    open val eventType: String? = null
    open val eventValue: String? = null
    open val trackNumber: Int? = null
    open val trackId: Int? = null
    open val projectId: Int? = null
    open var userUid: String? = null
    open val tz: Float? = null


    /**
     * The map is rebuilt on every read, so a change to userUid, the only var, shows up in the next
     * read. It always holds block, event_name and content_shape "stories". Track id and number go
     * in as strings, while project id and tz go in as numbers; for example, trackId 42 gives
     * track_id = "42".
     */
    override val params: Map<String, Any>
        get() {
            val map = mutableMapOf<String, Any>()

            map[AnalyticsConst.BLOCK_KEY] = block

            screen?.also { map[AnalyticsConst.SCREEN_KEY] = it }

            map[AnalyticsConst.EVENT_NAME_KEY] = eventName

            map[AnalyticsConst.CONTENT_SHAPE_KEY] = STORIES_CONTENT_SHAPE

            projectId?.also { map[AnalyticsConst.PROJECT_ID_KEY] = it }

            trackId?.also { map[AnalyticsConst.TRACK_ID_KEY] = it.toString() }

            trackNumber?.also { map[AnalyticsConst.TRACK_NUMBER_KEY] = it.toString() }

            eventValue?.also { map[AnalyticsConst.EVENT_VALUE_KEY] = it }

            userUid?.also { map[AnalyticsConst.USER_UID_KEY] = it }

            eventType?.also { map[AnalyticsConst.EVENT_TYPE_KEY] = it }

            tz?.also { map[AnalyticsConst.TZ_KEY] = it }

            return map
        }

    open val block: String = AnalyticsConst.BLOCK_DEFAULT

    override fun toString(): String {
        // Prints eventName on its own line, then one " - key = value" line per entry. Because
        // joinToString keeps its default ", " separator, that separator also appears between the
        // entries.
        return "\n" + eventName + params.entries.joinToString { "\n - ${it.key} = ${it.value}" }
    }

    companion object {
        private const val STORIES_CONTENT_SHAPE = "stories"
    }
}
