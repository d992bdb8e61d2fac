/*
 * Provides a lasting user id that is kept encrypted through SecureDataStore, and fetch creates and
 * saves a random UUID the first time it is called.
 */
package com.ctc.media.data.core.preferences

import androidx.datastore.preferences.core.stringPreferencesKey

import com.ctc.media.domain.interfaces.dataStore.SecureDataStore
import com.ctc.media.domain.interfaces.dataStore.UserUIDDataStore

import java.util.UUID

internal class UserUIDDataStoreImpl(
    private val secureDataStore: SecureDataStore,
) : UserUIDDataStore {
    private val prefName = stringPreferencesKey("stories_user_uuid_pref_name")

    override suspend fun save(value: String) {
        secureDataStore.saveData(value, prefName)
    }

    override suspend fun fetch(): String {
        val uid = secureDataStore.getData(prefName)
        // Null, empty and blank values all count as missing, so a new id replaces them and is
        // saved before it is returned.
        return uid.takeIf { !it.isNullOrBlank() } ?: run {
            val newUid = UUID.randomUUID().toString()
            save(newUid)
            newUid
        }
    }
}
