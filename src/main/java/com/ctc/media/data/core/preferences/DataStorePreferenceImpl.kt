/*
 * Stores and reads typed settings through a Jetpack DataStore preferences file named
 * user_settings. Each getter reads one snapshot and returns the value under the given key, or null
 * if it was never written or was removed. Writers, clearAll and removeKey all go through edit,
 * which applies the change as one transaction and persists it before returning.
 */
package com.ctc.media.data.core.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.ctc.media.domain.interfaces.dataStore.DataStorePreference
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class DataStorePreferenceImpl(context: Context) : DataStorePreference {
    private val PREF_NAME: String = "user_settings"

    // Extension to get the DataStore backing these preferences
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "user_settings")

    /**
     * Resolved once from the constructor's context and shared by every method, so all reads and
     * writes use the same preferences file.
     */
    val dataStore = context.dataStore

    // String
    override suspend fun getString(preferencesKey: Preferences.Key<String>): String? {
        // first() takes only the current snapshot instead of collecting updates, so later changes
        // are not followed.
        return dataStore.data.map { preferences -> preferences[preferencesKey] }.first()
    }

    override suspend fun putString(value: String, preferencesKey: Preferences.Key<String>) {
        // Overwrites any earlier value for this key and keeps the other keys in the file.
        dataStore.edit { preferences -> preferences[preferencesKey] = value }
    }

    // Integer
    override suspend fun getInt(preferencesKey: Preferences.Key<Int>): Int? {
        return dataStore.data.map { preferences -> preferences[preferencesKey] }.first()
    }

    override suspend fun putInt(value: Int, preferencesKey: Preferences.Key<Int>) {
        dataStore.edit { preferences -> preferences[preferencesKey] = value }
    }

    // Boolean
    override suspend fun getBoolean(preferencesKey: Preferences.Key<Boolean>): Boolean? {
        return dataStore.data.map { preferences -> preferences[preferencesKey] }.first()
    }

    override suspend fun putBoolean(value: Boolean, preferencesKey: Preferences.Key<Boolean>) {
        dataStore.edit { preferences -> preferences[preferencesKey] = value }
    }

    // Long
    override suspend fun getLong(preferencesKey: Preferences.Key<Long>): Long? {
        return dataStore.data.map { preferences -> preferences[preferencesKey] }.first()
    }

    override suspend fun putLong(value: Long, preferencesKey: Preferences.Key<Long>) {
        dataStore.edit { preferences -> preferences[preferencesKey] = value }
    }

    // Clear All
    override suspend fun clearAll() {
        dataStore.edit { it.clear() }
    }

    // Remove key
    override suspend fun <Type> removeKey(key: Preferences.Key<Type>) {
        // Removing a key that is not present leaves the file unchanged.
        dataStore.edit { it.remove(key = key) }
    }
}
