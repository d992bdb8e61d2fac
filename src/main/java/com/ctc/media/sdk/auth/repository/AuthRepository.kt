package com.ctc.media.sdk.auth.repository

import com.ctc.media.sdk.auth.models.UserAuth
import com.ctc.media.sdk.auth.models.UserRefreshTokens
import com.ctc.media.sdk.auth.models.UserTokens
import java.security.NoSuchAlgorithmException

internal interface AuthRepository {
    /**
     * Callers must handle NoSuchAlgorithmException, because a missing digest algorithm surfaces
     * here rather than being caught inside.
     */
    @Throws(NoSuchAlgorithmException::class)
    suspend fun guestAuth(userId: String): UserTokens
    suspend fun authUser(email: String, password: String, userId: String): UserAuth
    suspend fun registerUser(email: String, password: String, userId: String): UserAuth
    /**
     * Password reset can also fail with NoSuchAlgorithmException, so callers must catch it.
     */
    @Throws(NoSuchAlgorithmException::class)
    suspend fun resetPassword(email: String)
    suspend fun refreshToken(token: String): UserRefreshTokens
    /**
     * The code and codeVerifier must belong to the same authorization attempt, and state is passed
     * along with them.
     */
    suspend fun authBySocialMedia(guideUid: String, code: String, codeVerifier: String, deviceId: String, state: String): UserAuth
    suspend fun checkUserExist(email: String): Boolean
    suspend fun deleteAccount()
    suspend fun authByYandexID(guestId: String, yandexOauthToken: String): UserAuth
    suspend fun authExternalUser(jwt: String, email: String, guestUserId: String, appKey: String): UserAuth
}
