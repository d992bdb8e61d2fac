/*
 * Implements AuthRepository by sending credentials to UserCredentialsStorage, token clearing to
 * UserDataSource, and the SDK session and user UID strings to DataStore preferences. clearUserData
 * wipes several of these stores together, while clearAuthTokens touches only the tokens.
 */
package com.ctc.media.data.domain.auth

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.ctc.media.data.core.storages.UserCredentialsStorage
import com.ctc.media.domain.features.auth.AuthRepository
import com.ctc.media.domain.features.auth.models.UserCredentials
import com.ctc.media.domain.features.autoopen.clearAutoOpenProjects
import com.ctc.media.domain.interfaces.dataStore.DataStorePreference

class AuthRepositoryImpl(
    private val preferences: DataStorePreference,
    private val dataSource: UserDataSource,
    private val userCredentialsStorage: UserCredentialsStorage,
) : AuthRepository {

    /**
     * Preference keys for the user UID and SDK session strings; this class only ever removes the
     * user UID entry and never reads or writes it.
     */
    private val userUidPrefsKey: Preferences.Key<String> = stringPreferencesKey(USER_ID_KEY)
    private val sdkSessionPrefsKey: Preferences.Key<String> = stringPreferencesKey(SDK_SESSION_KEY)

    override suspend fun getUserCredentials(): UserCredentials? {
        return userCredentialsStorage.getUserCredentials()
    }

    override suspend fun saveUserCredentials(userCredentials: UserCredentials) {
        userCredentialsStorage.saveUserCredentials(userCredentials)
    }

    /**
     * Wipes auto-open projects, auth tokens, the user UID entry and the saved credentials in that
     * order, but leaves the SDK session entry in place.
     */
    override suspend fun clearUserData() {
        preferences.clearAutoOpenProjects()
        dataSource.clearAuthTokens()
        preferences.removeKey(userUidPrefsKey)
        userCredentialsStorage.clearUserCredentials()
    }

    override suspend fun clearAuthTokens() {
        dataSource.clearAuthTokens()
    }

    override suspend fun getSdkSession(): String? {
        return preferences.getString(sdkSessionPrefsKey)
    }

    override suspend fun saveSdkSession(session: String) {
        // putString takes the value first and the key second.
        preferences.putString(session, sdkSessionPrefsKey)
    }

    companion object {
        private const val SDK_SESSION_KEY = "SDK_SESSION"
        private const val USER_ID_KEY = "USER_UID"
    }
}
