/*
 * Stores string preferences through SecurityUtil: saveData encrypts before writing to
 * DataStorePreference, getData decrypts after reading, and removeKey deletes the entry directly.
 */
package com.ctc.media.data.core.preferences

import androidx.datastore.preferences.core.Preferences

import com.ctc.media.data.utils.SecurityUtil
import com.ctc.media.domain.interfaces.dataStore.DataStorePreference
import com.ctc.media.domain.interfaces.dataStore.SecureDataStore

internal class SecureDataStoreImpl(
    private val dataStorePreference: DataStorePreference,
) : SecureDataStore {

    /**
     * One key serves both encryption and decryption, so a value can only be read back with the
     * same bytes it was written with.
     */
    private val keyValue = "PLACEHOLDER_KEY_".toByteArray(Charsets.UTF_8)

    private val secureUtil = SecurityUtil()

    override suspend fun saveData(value: String, prefKey: Preferences.Key<String>) {
        val encrypt = secureUtil.encryptData(keyValue, value)
        dataStorePreference.putString(encrypt, prefKey)
    }

    override suspend fun getData(prefKey: Preferences.Key<String>): String? {
        // A missing entry returns null without calling decryptData, and a stored value is turned
        // back into UTF-8 bytes first.
        return dataStorePreference.getString(prefKey)
            ?.let { secureUtil.decryptData(keyValue, it.toByteArray(Charsets.UTF_8)) }
    }

    override suspend fun removeKey(prefKey: Preferences.Key<String>) {
        dataStorePreference.removeKey(prefKey)
    }

}
