/*
 * Signs users in through AuthRepository in several ways (guest, registration, email and password,
 * external JWT, Yandex ID, social media). Each success wraps the returned access and refresh
 * tokens in the matching SdkTokens subtype and saves it through TokenStorage. Only the guest,
 * registration and password flows also publish the new UserTokens on sessionState. Most methods
 * turn thrown errors into Result.failure, but checkUserExist, exitFromAccount and deleteAccount
 * let repository exceptions reach the caller.
 */
package com.ctc.media.sdk.auth

import android.util.Log

import com.ctc.media.sdk.SdkTokens
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.TokenStorage
import com.ctc.media.sdk.auth.errors.IncorrectPasswordException
import com.ctc.media.sdk.auth.errors.UserNotFoundOrAlreadyExistException
import com.ctc.media.sdk.auth.models.UserTokens
import com.ctc.media.sdk.auth.repository.AuthRepository
import com.ctc.media.sdk.network.ApiError
import com.ctc.media.sdk.network.getApiError
import com.ctc.media.sdk.network.resources.StoriesOperationException
import com.ctc.media.sdk.utils.RequestRetryer

import io.ktor.http.HttpStatusCode

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class SdkAuthService(
    private val repository: AuthRepository,
    private val sdk: StoriesSdk,
    private val tokenStorage: TokenStorage,
) : IAuthService {
    companion object {
        private const val TAG = "SDK_AuthService"
    }

    /**
     * Holds null until signInGuestUser, signInUser or authUser succeeds; the external JWT, Yandex
     * ID and social media flows store tokens without emitting here.
     */
    private val _sessionState = MutableStateFlow<UserTokens?>(null)
    override val sessionState: StateFlow<UserTokens?> = _sessionState.asStateFlow()

    override suspend fun signInGuestUser(userId: String): Result<Unit> = try {
        val newGuest = repository.guestAuth(userId)

        // Tokens are saved before the emit, so collectors reacting to the new session can already
        // read them from storage.
        tokenStorage.saveUserTokens(
            SdkTokens.GuestUserTokens(
                accessToken = newGuest.accessToken,
                refreshToken = newGuest.refreshToken,
                userUid = userId
            )
        )
        _sessionState.emit(newGuest)
        Result.success(Unit)
    } catch (ex: ApiError) {
        // A 404 or 409 is treated as final with no retry; the explicit return leaves the whole
        // function, not just the catch expression.
        if (ex.code == HttpStatusCode.NotFound.value || ex.code == HttpStatusCode.Conflict.value) {
            Log.d(TAG, "User with ID: $userId not found or already exist")
            return Result.failure(UserNotFoundOrAlreadyExistException(userId))
        }

        // Any other API error: retry the whole sign-in
        RequestRetryer.default().tryRequest {
            // The whole method runs again inside the retryer, so another generic ApiError starts a
            // further nested retry; whatever tryRequest returns becomes this call's result.
            signInGuestUser(userId)
        }
    } catch (ex: Throwable) {
        // Covers every non-ApiError failure, including errors thrown while saving tokens after a
        // successful request.
        Result.failure(ex)
    }

    override suspend fun signInUser(
        email: String,
        password: String,
        userId: String
    ) = try {

            // Despite the name, this registers a new account; only ApiError is caught, so any
            // other exception propagates to the caller.
            val userSession = repository.registerUser(
                email = email,
                password = password,
                userId = userId
            )

            // userUid comes from the server response, not from the userId argument, so the stored
            // id can differ from the guest id passed in.
            val tokens = SdkTokens.StoriesUserTokens(
                accessToken = userSession.attributes.authorizations.accessToken,
                refreshToken = userSession.attributes.authorizations.refreshToken,
                email =  userSession.attributes.email,
                userUid = userSession.attributes.uid
            )
            tokenStorage.saveUserTokens(tokens)
            _sessionState.emit(
                tokens.userTokens
            )

        Result.success(Unit)
    } catch (ex: ApiError) {
        Result.failure(ex)
    }

    override suspend fun authUser(
        userEmail: String,
        userPassword: String,
        userId: String
    ) = try {
        val userSession = repository.authUser(
            email = userEmail,
            password = userPassword,
            userId = userId
        )

        val tokens = SdkTokens.StoriesUserTokens(
            accessToken = userSession.attributes.authorizations.accessToken,
            refreshToken = userSession.attributes.authorizations.refreshToken,
            email =  userSession.attributes.email,
            userUid = userSession.attributes.uid
        )
        tokenStorage.saveUserTokens(tokens)
        _sessionState.emit(
            tokens.userTokens
        )

        Result.success(Unit)
    } catch (exception: StoriesOperationException) {
        // getApiError may yield null, which falls through to else. For example, 404 or 403 both
        // become IncorrectPasswordException, so callers cannot tell an unknown email from a wrong
        // password; a 500 returns the original exception unchanged.
        val errorMsg = when {
            exception.getApiError()?.code == HttpStatusCode.NotFound.value -> {
                IncorrectPasswordException
            }

            exception.getApiError()?.code == HttpStatusCode.Forbidden.value -> {
                IncorrectPasswordException
            }

            else -> exception
        }

        Result.failure(errorMsg)
    } catch (ex: Throwable) {
        // Non-StoriesOperationException failures, such as a storage error, are returned as they
        // are.
        Result.failure(ex)
    }

    /**
     * There is no try here, so a repository exception is thrown rather than wrapped; when it
     * returns, the result is always a success.
     */
    override suspend fun checkUserExist(email: String) = Result.success(
        repository.checkUserExist(email = email)
    )

    /**
     * Tokens are cleared before authRequiredAction runs, so the handler sees empty storage.
     * sessionState keeps its last value.
     */
    override suspend fun exitFromAccount() {
        tokenStorage.clearTokens()
        sdk.authRequiredAction(sdk)
    }

    override suspend fun deleteAccount() {
        // The delete request runs while tokens are still stored; if it throws, clearTokens is
        // skipped and the session remains.
        repository.deleteAccount()
        tokenStorage.clearTokens()
    }

    override suspend fun resetPassword(email: String) = try {
        repository.resetPassword(email = email)
        Result.success(Unit)
    } catch (ex: Throwable) {
        Result.failure(ex)
    }

    override suspend fun authInternalUser(
        jwt: String,
        email: String,
        userId: String,
        hotAppKey: String
    ) = try {
        // userId is sent as the guest id and hotAppKey as the app key; sessionState is not updated
        // by this flow.
        val userSession = repository.authExternalUser(
            jwt = jwt,
            email = email,
            guestUserId = userId,
            appKey = hotAppKey
        )

        tokenStorage.saveUserTokens(
            SdkTokens.StoriesUserTokens(
                accessToken = userSession.attributes.authorizations.accessToken,
                refreshToken = userSession.attributes.authorizations.refreshToken,
                email =  userSession.attributes.email,
                userUid = userSession.attributes.uid
            )
        )
        Result.success(Unit)
    } catch (ex: Throwable) {
        Result.failure(ex)
    }

    override suspend fun authByYandexId(
        guideUid: String,
        token: String
    ) = try {
        // guideUid is passed as the guest id being upgraded; the session is stored as the
        // YandexIdToken subtype.
        val yandexIdSession = repository.authByYandexID(
            guestId = guideUid,
            yandexOauthToken = token
        )

        tokenStorage.saveUserTokens(
            SdkTokens.YandexIdToken(
                accessToken = yandexIdSession.attributes.authorizations.accessToken,
                refreshToken = yandexIdSession.attributes.authorizations.refreshToken,
                email =  yandexIdSession.attributes.email,
                userUid = yandexIdSession.attributes.uid
            )
        )
        Result.success(Unit)
    } catch (ex: Throwable) {
        Result.failure(ex)
    }

    override suspend fun authBySocialMedia(
        guideUid: String,
        code: String,
        codeVerifier: String,
        deviceId: String,
        state: String
    ) = try {
        val socialMediaSession = repository.authBySocialMedia(
            guideUid = guideUid,
            code = code,
            codeVerifier = codeVerifier,
            deviceId = deviceId,
            state = state
        )

        // Stored as SocialNetworkTokens so later code can tell this login source apart from the
        // email and Yandex ID flows.
        tokenStorage.saveUserTokens(
            SdkTokens.SocialNetworkTokens(
                accessToken = socialMediaSession.attributes.authorizations.accessToken,
                refreshToken = socialMediaSession.attributes.authorizations.refreshToken,
                email =  socialMediaSession.attributes.email,
                userUid = socialMediaSession.attributes.uid
            )
        )
        Result.success(Unit)
    } catch (ex: Throwable) {
        Result.failure(ex)
    }

    override suspend fun refreshToken(rToken: String): SdkTokens.RefreshTokens? {
        try{
            // The new pair is only returned, not saved; persisting it is up to the caller.
            val tokens = repository.refreshToken(rToken)
            return SdkTokens.RefreshTokens(
                accessToken = tokens.accessToken,
                refreshToken = tokens.refreshToken
            )
        } catch (e: Throwable){
            // Any failure, network or server, asks the SDK for re-authentication and returns null;
            // stored tokens are not cleared here.
            sdk.authRequiredAction(sdk)
            return null
        }

    }
}
