/*
 * Holds SDK tokens in two places: an in-memory StateFlow that saveUserTokens updates, and a
 * DataStore preference holding JSON that fetchUserToken decodes and clearTokens wipes.
 */
package com.ctc.media.sdk

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.ctc.media.sdk.auth.models.UserTokens
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

class TokenStorage(
    context: Context,
    val sdk: StoriesSdk
) {
    private val prefName = "SDK_PREFS"
    private val Context.dataStore by preferencesDataStore("SDK_PREFS")
    private val dataStore: DataStore<Preferences> = context.dataStore

    val key = stringPreferencesKey("TOKEN_STORAGE")

    /**
     * Null until saveUserTokens emits; StateFlow keeps only the latest value and skips one equal
     * to the current value.
     */
    private val _tokensFlow = MutableStateFlow<SdkTokens?>(null)
    val tokensFlow: StateFlow<SdkTokens?> = _tokensFlow.asStateFlow()

    suspend fun saveUserTokens(tokens: SdkTokens) {
        _tokensFlow.emit(tokens)
    }

    /**
     * Polls every 100 ms without limit while sdk.isPending holds, then reads one preferences
     * snapshot; returns null when the key is absent, and malformed JSON makes decodeFromString
     * throw.
     */
    suspend fun fetchUserToken(): UserTokens? {
        // Wait until the SDK is no longer pending before reading stored tokens
        while (sdk.isPending) delay(100)

        return dataStore.data
            .map { prefs -> prefs[key] }
            .first()
            ?.let { jsonString ->
                Json.Default.decodeFromString(UserTokens.serializer(), jsonString)
            }
    }

    suspend fun clearTokens() {
        // Removes every key in this preferences file, not only TOKEN_STORAGE, and leaves
        // tokensFlow at its last value.
        dataStore.edit { prefs -> prefs.clear() }
    }


}
