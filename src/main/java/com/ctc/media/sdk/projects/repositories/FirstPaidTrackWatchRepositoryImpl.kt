/*
 * Keeps one boolean flag in DataStore preferences under a fixed key. markWatch sets it to true,
 * and isWatched reads it back.
 */
package com.ctc.media.sdk.projects.repositories

import androidx.datastore.preferences.core.booleanPreferencesKey

import com.ctc.media.sdk.utils.preferences.DataStorePreference

internal class FirstPaidTrackWatchRepositoryImpl(
    private val preferences: DataStorePreference
) : FirstPaidTrackWatchRepository {

    override suspend fun isWatched(): Boolean {
        // A missing key reads as false until markWatch first runs.
        return preferences.getBoolean(booleanPreferencesKey(PREF_KEY)) ?: false
    }

    override suspend fun markWatch() {
        preferences.putBoolean(true, preferencesKey = booleanPreferencesKey(PREF_KEY))
    }

    companion object {
        private const val PREF_KEY = "FIRST_PAID_TRACK_KEY"
    }
}
