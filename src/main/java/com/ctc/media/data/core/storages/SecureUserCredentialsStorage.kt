/*
 * Keeps one UserCredentials value as a JSON string under a single key in SecureDataStore: saving
 * encodes and writes it, reading decodes it, and clearing removes the key.
 */
package com.ctc.media.data.core.storages

import androidx.datastore.preferences.core.stringPreferencesKey
import com.ctc.media.domain.features.auth.models.UserCredentials
import com.ctc.media.domain.interfaces.dataStore.SecureDataStore
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class SecureUserCredentialsStorage(
    private val dataStore: SecureDataStore
) : UserCredentialsStorage {

    /**
     * ignoreUnknownKeys lets stored JSON with extra fields still decode.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private val userCredentialsPrefsKey = stringPreferencesKey("user_credentials")

    override suspend fun getUserCredentials(): UserCredentials? {
        return obtainUserCredentials()
    }

    override suspend fun saveUserCredentials(credentials: UserCredentials) {
        saveUserCredentialsToStorage(credentials)
    }

    override suspend fun clearUserCredentials() {
        dataStore.removeKey(userCredentialsPrefsKey)
    }

    private suspend fun saveUserCredentialsToStorage(credentials: UserCredentials) {
        val tokenJson = with(json) {
            encodeToString(UserCredentials.serializer(), credentials)
        }
        dataStore.saveData(tokenJson, userCredentialsPrefsKey)
    }

    private suspend fun obtainUserCredentials(): UserCredentials? {
        val data = dataStore.getData(userCredentialsPrefsKey)
        return try {
            with(json) {
                // A missing key gives null without decoding, and the nullable serializer also
                // accepts a stored JSON null.
                data?.let { json -> decodeFromString(UserCredentials.serializer().nullable, json) }
            }
        } catch (throwable: Throwable) {
            // Decode failures are logged and returned as null, so a caller treats broken stored
            // data like having no credentials.
            SentryLogcatAdapter.e("ObtainTokensThrowable", throwable.toString())
            null
        }
    }
}
