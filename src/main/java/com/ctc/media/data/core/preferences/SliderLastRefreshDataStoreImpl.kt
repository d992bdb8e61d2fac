/*
 * Keeps one Long refresh time under a single preference key, and clear removes it.
 */
package com.ctc.media.data.core.preferences

import androidx.datastore.preferences.core.longPreferencesKey

import com.ctc.media.domain.interfaces.dataStore.DataStorePreference
import com.ctc.media.domain.interfaces.dataStore.SliderLastRefreshDataStore

internal class SliderLastRefreshDataStoreImpl(
    private val dataStorePreference: DataStorePreference,
) : SliderLastRefreshDataStore {
    private val prefName = longPreferencesKey("slider_last_refresh_media")
    override suspend fun setLastRefresh(time: Long) {
        dataStorePreference.putLong(time, prefName)
    }

    /**
     * An unset or cleared value reads as 0L, so a state with no refresh compares below any
     * positive time.
     */
    override suspend fun getLastRefresh(): Long = dataStorePreference.getLong(prefName) ?: 0L

    override suspend fun clear() {
        dataStorePreference.removeKey(prefName)
    }
}
