/*
 * Base for analytics events that builds one flat parameter map from overridable properties;
 * subclasses override only the values they need and inherit the map and a readable toString.
 */
package com.ctc.media.analytics.appMetrica

import com.ctc.media.analytics.AnalyticEvent

abstract class BaseAppMetricaEvent : AnalyticEvent {

    abstract override val eventName: String

    open val eventType: String? = null

    open val block = "default"

    open val screen: String? = null

    open val projectId: Int? = null

    open val trackId: Int? = null

    open var userUid: String? = null

    open val eventValue: String? = null

    open val trackNumber: Int? = null

    open val tz: Float? = null

    private val storeName = "google_play"

    private val appVersion = "2.19.0"

    /**
     * Rebuilt on each read; a null optional property adds no key at all, while block, store name,
     * event name and app version are always present.
     */
    override val params: Map<String, Any>
        get() {
            val map = mutableMapOf<String, Any>()
            map["block"] = block

            screen?.also { map["screen"] = it }
            map["store_name"] = storeName
            map["event_name"] = eventName
            map["app_version"] = appVersion

            projectId?.also { map["project_id"] = it }
            // Track id and number are sent as strings but project id stays an Int, so trackId 7
            // becomes "7".
            trackId?.also { map["track_id"] = it.toString() }
            trackNumber?.also { map["number"] = it.toString() }
            eventValue?.also { map["event_value"] = it }
            userUid?.also { map["user_uid"] = it }
            eventType?.also { map["event_type"] = it }
            tz?.also { map["tz"] = it }

            return map
        }

    /**
     * Uses params, so extra keys added by subclasses also print, one indented line per key.
     */
    override fun toString(): String {
        return "\n$eventName${params.entries.joinToString { "\n - ${it.key} = ${it.value}" }}"
    }


}
