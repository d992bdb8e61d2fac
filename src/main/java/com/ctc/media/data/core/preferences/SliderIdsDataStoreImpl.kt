/*
 * Persists a list of integer ids as one comma-separated string preference, so [3, 7] is stored as
 * "3,7" and read back as [3, 7]; clear removes the entry.
 */
package com.ctc.media.data.core.preferences

import androidx.datastore.preferences.core.stringPreferencesKey

import com.ctc.media.domain.interfaces.dataStore.DataStorePreference
import com.ctc.media.domain.interfaces.dataStore.SliderIdsDataStore

internal class SliderIdsDataStoreImpl(
    private val dataStorePreference: DataStorePreference,
) : SliderIdsDataStore {
    private val prefName = stringPreferencesKey("slider_media")

    override suspend fun saveIds(ids: List<Int>) {
        dataStorePreference.putString(ids.joinToString(","), prefName)
    }

    /**
     * A missing entry reads as an empty list, and a part that is not a number makes toInt throw.
     */
    override suspend fun getIds(): List<Int> {
        // An empty list is stored as "", which splits into a single empty part
        return dataStorePreference.getString(prefName)?.split(',')
            ?.filter { it.isNotEmpty() }
            ?.map { it.toInt() }
            ?: emptyList()
    }

    override suspend fun clear() {
        dataStorePreference.removeKey(prefName)
    }
}
