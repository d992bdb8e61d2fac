/*
 * Implements the auth repository by turning each call into a request model, sending it through the
 * network service and returning the data unwrapped from the reply's value. Guest auth, the user
 * existence check and password reset also send a signature from UserSignProvider. That signature
 * uses the salt of the environment currently selected in the environment manager, read on every
 * call so that a switch applies to the next request. The existence check turns a not-found API
 * error into false and rethrows the cause of any other failure.
 */
package com.ctc.media.sdk.auth.repository

import com.ctc.media.sdk.EnvironmentManager
import com.ctc.media.sdk.auth.models.UserAuth
import com.ctc.media.sdk.auth.models.UserRefreshTokens
import com.ctc.media.sdk.auth.models.UserTokens
import com.ctc.media.sdk.auth.models.req.AuthRequest
import com.ctc.media.sdk.auth.models.req.CheckUserRequest
import com.ctc.media.sdk.auth.models.req.ExchangeTokensRequest
import com.ctc.media.sdk.auth.models.req.GuestAuthRequest
import com.ctc.media.sdk.auth.models.req.InternalUserAuthRequest
import com.ctc.media.sdk.auth.models.req.PasswordResetRequest
import com.ctc.media.sdk.auth.models.req.RefreshTokenRequest
import com.ctc.media.sdk.auth.models.req.YandexIdExchangeTokensRequest
import com.ctc.media.sdk.network.getApiError
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperationException
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

internal class NetworkAuthRepository(
    private val networkService: StoriesNetwork,
    private val environmentManager: EnvironmentManager
) : AuthRepository, CoroutineScope {

    /**
     * The suspend methods here run in the caller's coroutine; this IO context with its own Job
     * applies only to coroutines started on this scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + Job()

    override suspend fun guestAuth(userId: String): UserTokens {
        // The signature is the MD5 hex of userId followed by the salt, so userId "u1" with salt
        // "s" signs "u1s".
        val req = GuestAuthRequest(
            userId,
            UserSignProvider.getUserSign(userId, environmentManager.currentEnv.value.salt)
        )
        val result = networkService.guestAuth(req).value
        return result.data
    }

    override suspend fun checkUserExist(email: String): Boolean {
        val request = CheckUserRequest(
            email,
            UserSignProvider.getUserEmailSign(email, environmentManager.currentEnv.value.salt)
        )
        // Any call that returns without throwing counts as the user existing, whatever the
        // response body holds.
        return try {
            networkService.checkUserExist(request)
            true
        } catch (e: StoriesOperationException) {
            // Only a "not found" API error means the user does not exist
            val apiError = e.getApiError() ?: throw e.cause
            // A code of 404 yields false; any other code, such as 500, rethrows the cause.
            if (apiError.code == HttpStatusCode.NotFound.value) {
                false
            } else {
                throw e.cause
            }
        }
    }

    override suspend fun authUser(email: String, password: String, userId: String): UserAuth {
        val request = AuthRequest(email, password, userId)
        return networkService.authUser(request).value.data
    }

    override suspend fun registerUser(email: String, password: String, userId: String): UserAuth {
        val request = AuthRequest(email, password, userId)
        return networkService.registerUser(request).value.data
    }

    override suspend fun authExternalUser(
        jwt: String,
        email: String,
        guestUserId: String,
        appKey: String
    ): UserAuth {
        // The request takes guestUserId before email, unlike this method's parameter order, and
        // appKey is passed to the call separately rather than inside the request.
        val request = InternalUserAuthRequest(jwt, guestUserId, email)
        return networkService.internalUserAuth(request, appKey).value.data
    }

    override suspend fun authBySocialMedia(
        guideUid: String,
        code: String,
        codeVerifier: String,
        deviceId: String,
        state: String
    ): UserAuth {
        val request = ExchangeTokensRequest(guideUid, code, codeVerifier, deviceId, state)
        return networkService.socialNetworkAuth(request).value.data
    }

    override suspend fun authByYandexID(
        guestId: String,
        yandexOauthToken: String
    ): UserAuth {
        val request = YandexIdExchangeTokensRequest(guestId, yandexOauthToken)
        return networkService.yandexIdAuth(request).value.data
    }

    override suspend fun refreshToken(token: String): UserRefreshTokens {
        return networkService.refreshToken(RefreshTokenRequest(token)).value.data
    }

    override suspend fun deleteAccount() {
        // The reply is ignored, so success means only that no exception was thrown.
        networkService.deleteAccount()
    }

    override suspend fun resetPassword(email: String) {
        // The email is signed the same way as in checkUserExist, with the current environment's
        // salt.
        val request = PasswordResetRequest(
            email,
            UserSignProvider.getUserEmailSign(email, environmentManager.currentEnv.value.salt)
        )
        networkService.passwordReset(request)
    }

}
