/*
 * Keeps the Horus event list as one JSON string in private SharedPreferences, decoding it on every
 * read and re-encoding the whole list on every write. Appends and removals are synchronized but
 * reads are not, and a missing or undecodable value reads as empty.
 */
package com.ctc.media.horus.buffer

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.ctc.media.horus.models.HorusEventV2
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

internal class HorusEventBufferImpl(
    context: Context,
    private val listener: HorusBufferSuzeListener,
) : HorusEventBuffer {
    private val localDbName = "HORUS_EVENTS_DB"
    private val key = "HORUS_EVENTS"
    private val maxSize = 500
    private val appSettings: SharedPreferences = context.getSharedPreferences(localDbName, Context.MODE_PRIVATE)

    private fun save(events: List<HorusEventV2>) {
        // If encoding fails, json is null, and putString with null removes the key, so the buffer
        // then reads as empty.
        val json = runCatching { Json.encodeToString(ListSerializer(HorusEventV2.serializer()), events) }.getOrNull()
        appSettings.edit { putString(key, json) }
    }

    override val events: List<HorusEventV2>
        get() {
            val json = appSettings.getString(key, null)
            return if (json.isNullOrEmpty()) emptyList()
            else runCatching { Json.decodeFromString(ListSerializer(HorusEventV2.serializer()), json) }.getOrElse { emptyList() }
        }

    @Synchronized
    override fun putEvent(event: HorusEventV2) {
        // Read-modify-write of the whole list; @Synchronized serializes it with
        // removerEvents.
        val events = events.toMutableList()
        events += event
        // Drop the oldest events once the buffer grows past its limit
        if (events.size > maxSize) {
            // For example, 501 events gives take(1), which removes the single oldest event.
            events -= events.take(events.size - maxSize)
        }
        save(events)
        // Called after every append, whether or not any events were dropped.
        listener.sizeOverflow()
    }

    @Synchronized
    override fun removerEvents(events: List<HorusEventV2>) {
        val items = this.events.toMutableList()
        // Removes every stored event that equals any of the given ones.
        items -= events
        save(items)
    }
}
