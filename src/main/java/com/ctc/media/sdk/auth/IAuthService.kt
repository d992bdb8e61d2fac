/*
 * Declares the authentication contract. sessionState exposes the current UserTokens, or null, as a
 * StateFlow that callers can observe. Most suspend operations wrap their outcome in a Result, so
 * failures are returned to the caller rather than thrown.
 */
package com.ctc.media.sdk.auth

import com.ctc.media.sdk.SdkTokens
import com.ctc.media.sdk.auth.models.UserTokens
import kotlinx.coroutines.flow.StateFlow

interface IAuthService {
    val sessionState: StateFlow<UserTokens?>

    suspend fun authUser(
        userEmail: String,
        userPassword: String,
        userId: String,
    ): Result<Unit>

    suspend fun authBySocialMedia(
        guideUid: String,
        code: String,
        codeVerifier: String,
        deviceId: String,
        state: String,
    ): Result<Unit>

    suspend fun authByYandexId(
        guideUid: String,
        token: String
    ): Result<Unit>

    suspend fun authInternalUser(
        jwt: String,
        email: String,
        userId: String,
        hotAppKey: String
    ): Result<Unit>

    suspend fun signInUser(
        email: String,
        password: String,
        userId: String,
    ): Result<Unit>

    suspend fun resetPassword(email: String): Result<Unit>

    suspend fun checkUserExist(email: String): Result<Boolean>

    suspend fun signInGuestUser(userId: String): Result<Unit>

    /**
     * Unlike most calls here, the outcome is a nullable SdkTokens.RefreshTokens rather than a
     * Result, so callers must handle null.
     */
    suspend fun refreshToken(rToken: String): SdkTokens.RefreshTokens?

    suspend fun deleteAccount()

    suspend fun exitFromAccount()
}
