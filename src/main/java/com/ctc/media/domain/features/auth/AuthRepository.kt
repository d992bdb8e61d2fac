package com.ctc.media.domain.features.auth

import com.ctc.media.domain.features.auth.models.UserCredentials

/**
 * Where the app keeps who is signed in: the stored credentials and the SDK session, and how both
 * are forgotten on logout.
 */
interface AuthRepository {
    suspend fun getUserCredentials(): UserCredentials?
    suspend fun saveUserCredentials(userCredentials: UserCredentials)
    suspend fun clearUserData()
    suspend fun clearAuthTokens()
    suspend fun getSdkSession(): String?
    suspend fun saveSdkSession(session: String)
}
