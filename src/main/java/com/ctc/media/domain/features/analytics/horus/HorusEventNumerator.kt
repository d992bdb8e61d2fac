/*
 * Persists one integer event counter in DataStore preferences, reading, overwriting and removing
 * it through the same key.
 */
package com.ctc.media.domain.features.analytics.horus

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import com.ctc.media.domain.interfaces.dataStore.DataStorePreference

class HorusEventNumerator(
    private val dataStorePreference: DataStorePreference,
) {

    private val eventsNumKey: Preferences.Key<Int> = intPreferencesKey("horusEventName")

    /**
     * Yields 0 when the key is absent, so after clearEventsNum the counter starts again from 0.
     */
    suspend fun getEventNum(): Int = dataStorePreference.getInt(eventsNumKey) ?: 0

    suspend fun saveEventNun(eventNum: Int) {
        dataStorePreference.putInt(eventNum, eventsNumKey)
    }

    suspend fun clearEventsNum() {
        dataStorePreference.removeKey(eventsNumKey)
    }
}
