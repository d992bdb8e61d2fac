/*
 * Declares typed suspend accessors over Jetpack DataStore Preferences keys: each put/get pair is
 * bound to one value type through its Preferences.Key, and the getters return nullable values, so
 * callers must handle an absent entry.
 */
package com.ctc.media.domain.interfaces.dataStore

import androidx.datastore.preferences.core.Preferences

interface DataStorePreference {

    suspend fun putLong(value: Long, key: Preferences.Key<Long>)

    suspend fun getLong(key: Preferences.Key<Long>): Long?

    suspend fun clearAll()

    suspend fun <Type> removeKey(key: Preferences.Key<Type>)

    suspend fun putString(value: String, preferencesKey: Preferences.Key<String>)

    suspend fun putInt(value: Int, preferencesKey: Preferences.Key<Int>)

    suspend fun putBoolean(value: Boolean, preferencesKey: Preferences.Key<Boolean>)

    suspend fun getString(preferencesKey: Preferences.Key<String>): String?

    suspend fun getInt(preferencesKey: Preferences.Key<Int>): Int?

    suspend fun getBoolean(preferencesKey: Preferences.Key<Boolean>): Boolean?
}
