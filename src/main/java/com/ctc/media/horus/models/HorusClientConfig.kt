package com.ctc.media.horus.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serial names, not property names, are the JSON keys; all three fields are required, with no
 * defaults.
 */
@Serializable
data class HorusClientConfig(
    /**
     * Максимальное количество накопленных событий, после которых срочно отсылаем
     */
    @SerialName("max_event_list_items")
    val maxEventsListItems: Int,
    /**
     * Частота сброса всего буфера накопленных событий
     */
    @SerialName("flush_buffer_period")
    val flushBufferPeriod: Long,
    /**
     * Частота heartbeat-ов
     */
    @SerialName("heartbeat_period")
    val heartbeatPeriod: Long
) {
    companion object {
        /**
         * Fallback values: 20 events, a 60,000 flush period and a 30,000 heartbeat period, so
         * heartbeats run twice per flush.
         */
        val DEFAULT = HorusClientConfig(
            maxEventsListItems = 20,
            flushBufferPeriod = 60000L,
            heartbeatPeriod = 30000L
        )
    }
}
