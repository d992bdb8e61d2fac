/*
 * Persists one event counter in DataStore under a single int key. Reads yield 0 when nothing is
 * stored, and clearing removes the key, so the next read also yields 0.
 */
package com.ctc.media.sdk.services.horus

import androidx.datastore.preferences.core.intPreferencesKey

import com.ctc.media.sdk.utils.preferences.DataStorePreference

class HorusEventNumerator(private val dataStorePreference: DataStorePreference) {

    private val eventsNumKey = intPreferencesKey("horusEventName")

    suspend fun getEventNum(): Int = dataStorePreference.getInt(eventsNumKey) ?: 0

    suspend fun saveEventNun(eventNum: Int) =
        dataStorePreference.putInt(value = eventNum, preferencesKey = eventsNumKey)

    suspend fun clearEventsNum() = dataStorePreference.removeKey(eventsNumKey)
}
