/*
 * Declares suspend saving, reading and removal of string values under Preferences keys; reads
 * return a nullable String.
 */
package com.ctc.media.domain.interfaces.dataStore

import androidx.datastore.preferences.core.Preferences

interface SecureDataStore {

    suspend fun saveData(value: String, prefKey: Preferences.Key<String>)

    suspend fun getData(prefKey: Preferences.Key<String>): String?

    suspend fun removeKey(prefKey: Preferences.Key<String>)

}
