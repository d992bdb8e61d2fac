/*
 * Stores and reads SDK settings as typed key-value pairs in one Preferences DataStore file. Each
 * getter reads the current snapshot and returns the key's value, or null when the key is unset.
 * Each setter or remover runs a single edit transaction. All calls suspend, so they must run
 * inside a coroutine.
 */
package com.ctc.media.sdk.utils.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class DataStorePreferenceImpl(context: Context) : DataStorePreference {

    private val PREF_NAME = "sdk_user_settings"
    /**
     * The delegate opens the file lazily. The dataStore property below reads it at construction,
     * so the file is bound as soon as an instance is built.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(PREF_NAME)

    override val dataStore: DataStore<Preferences> = context.dataStore

    /**
     * first() takes only the current snapshot and stops collecting, so later changes are not seen.
     * getInt, getBoolean and getLong follow this same path.
     */
    override suspend fun getString(preferencesKey: Preferences.Key<String>): String? {
        return dataStore.data
            .map {
                it[preferencesKey]
            }
            .first()
    }

    override suspend fun putString(value: String, preferencesKey: Preferences.Key<String>) {
        // edit applies the change as one atomic read-modify-write, overwriting any existing value,
        // and suspends until it is persisted.
        dataStore.edit {
            it[preferencesKey] = value
        }
    }

    override suspend fun getInt(preferencesKey: Preferences.Key<Int>): Int? {
        return dataStore.data
            .map {
                it[preferencesKey]
            }
            .first()
    }

    override suspend fun putInt(value: Int, preferencesKey: Preferences.Key<Int>) {
        dataStore.edit {
            it[preferencesKey] = value
        }
    }

    override suspend fun getBoolean(preferencesKey: Preferences.Key<Boolean>): Boolean? {
        return dataStore.data
            .map {
                it[preferencesKey]
            }
            .first()
    }

    override suspend fun putBoolean(value: Boolean, preferencesKey: Preferences.Key<Boolean>) {
        dataStore.edit {
            it[preferencesKey] = value
        }
    }

    override suspend fun getLong(preferencesKey: Preferences.Key<Long>): Long? {
        return dataStore.data
            .map {
                it[preferencesKey]
            }
            .first()
    }

    override suspend fun putLong(value: Long, preferencesKey: Preferences.Key<Long>) {
        dataStore.edit {
            it[preferencesKey] = value
        }
    }

    /**
     * Removes every key in the file, including keys written outside this class.
     */
    override suspend fun clearAll() {
        dataStore.edit {
            it.clear()
        }
    }

    /**
     * Removing a key that is not set leaves the data unchanged.
     */
    override suspend fun <Type : Any> removeKey(key: Preferences.Key<Type>) {
        dataStore.edit {
            it.remove(key)
        }
    }
}
