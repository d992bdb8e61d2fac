/*
 * Declares suspend accessors for a Preferences DataStore: typed put and get per key, removal of
 * one key, and clearing everything; getters declare nullable results.
 */
package com.ctc.media.sdk.utils.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

interface DataStorePreference {

    val dataStore: DataStore<Preferences>

    /**
     * Each put takes the value first and the typed key second, so the key's type parameter fixes
     * which value type is accepted.
     */
    suspend fun putString(value: String, preferencesKey: Preferences.Key<String>)

    suspend fun putBoolean(value: Boolean, preferencesKey: Preferences.Key<Boolean>)

    suspend fun putInt(value: Int, preferencesKey: Preferences.Key<Int>)

    suspend fun getLong(key: Preferences.Key<Long>): Long?

    suspend fun putLong(value: Long, key: Preferences.Key<Long>)

    suspend fun getString(preferencesKey: Preferences.Key<String>): String?
    suspend fun getBoolean(preferencesKey: Preferences.Key<Boolean>): Boolean?
    suspend fun getInt(preferencesKey: Preferences.Key<Int>): Int?

    suspend fun <Type : Any> removeKey(key: Preferences.Key<Type>)
    /**
     * Unlike removeKey, which targets one typed key, this takes no key.
     */
    suspend fun clearAll()
}
