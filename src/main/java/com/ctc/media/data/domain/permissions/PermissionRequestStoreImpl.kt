/*
 * Remembers, for each permission string, whether it was already requested, keeping one boolean
 * preference under a key named after that string.
 */
package com.ctc.media.data.domain.permissions

import androidx.datastore.preferences.core.booleanPreferencesKey

import com.ctc.media.domain.core.permissions.datastore.PermissionRequestStore
import com.ctc.media.domain.interfaces.dataStore.DataStorePreference

class PermissionRequestStoreImpl(
    private val dataStore: DataStorePreference
) : PermissionRequestStore {

    /**
     * A permission that was never marked has no stored value, so the null result becomes false.
     */
    override suspend fun wasRequested(permission: String): Boolean {
        return dataStore.getBoolean(
            booleanPreferencesKey(permission)
        ) ?: false
    }

    override suspend fun markRequested(permission: String) {
        dataStore.putBoolean(
            true,
            booleanPreferencesKey(permission)
        )
    }
}
