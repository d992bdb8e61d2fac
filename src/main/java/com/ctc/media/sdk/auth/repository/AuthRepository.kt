/*
 * Declares the authentication contract along with internal StoriesNetwork extensions, each mapping
 * one request model to one HTTP endpoint. Every extension builds a StoriesOperation from a method,
 * a path, a request serializer and a response decoder, plus an optional body, query map or header
 * map. It then runs the operation and unwraps the outcome with getOrThrow, so a failure reaches
 * the caller as an exception. Calls that return data decode a NetworkModelDto around the model,
 * and the rest use UnitSerializer. The extensions share no state.
 */
package com.ctc.media.sdk.auth.repository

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
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse
import io.ktor.http.HttpMethod
import java.security.NoSuchAlgorithmException

/**
 * Every method suspends, so callers must invoke it from a coroutine.
 */
interface AuthRepository {
    @Throws(NoSuchAlgorithmException::class)
    suspend fun guestAuth(userId: String): UserTokens
    suspend fun authUser(email: String, password: String, userId: String): UserAuth
    suspend fun registerUser(email: String, password: String, userId: String): UserAuth
    @Throws(NoSuchAlgorithmException::class)
    suspend fun resetPassword(email: String)
    /**
     * Returns UserRefreshTokens rather than UserTokens, the same model the refresh extension below
     * decodes.
     */
    suspend fun refreshToken(token: String): UserRefreshTokens
    suspend fun authBySocialMedia(guideUid: String, code: String, codeVerifier: String, deviceId: String, state: String): UserAuth
    /**
     * Returns a Boolean, while the checkUserExist extension below decodes no body and returns
     * StoriesResponse<Unit>.
     */
    suspend fun checkUserExist(email: String): Boolean
    suspend fun deleteAccount()
    suspend fun authByYandexID(guestId: String, yandexOauthToken: String): UserAuth
    suspend fun authExternalUser(jwt: String, email: String, guestUserId: String, appKey: String): UserAuth
}

/**
 * Sends the guest request as the POST body and decodes UserTokens, not the UserAuth that the login
 * calls return.
 */
internal suspend fun StoriesNetwork.guestAuth(
    request: GuestAuthRequest
): StoriesResponse<NetworkModelDto<UserTokens>> {
    return StoriesOperation(
        origin = this,
        method = HttpMethod.Post,
        path = "/api/public/v1/guest-auth",
        requestEncoder = { GuestAuthRequest.serializer() },
        responseDecoder = { NetworkModelDto.serializer(UserTokens.serializer()) },
        resourceForSend = request
    ).run().getOrThrow()
}

/**
 * This is a GET with no body: email and sign travel as query parameters, and UnitSerializer means
 * no model is decoded from the response.
 */
internal suspend fun StoriesNetwork.checkUserExist(
    request: CheckUserRequest
): StoriesResponse<Unit> {
    return StoriesOperation(
        origin = this,
        method = HttpMethod.Get,
        path = "/api/public/v1/user",
        requestEncoder = { UnitSerializer },
        responseDecoder = { UnitSerializer },
        queryParameters = mapOf(
            "email" to request.userEmail,
            "sign" to request.sign,
        ),
    ).run().getOrThrow()
}

/**
 * Login and registration send the same AuthRequest and decode the same UserAuth, differing only in
 * path.
 */
internal suspend fun StoriesNetwork.authUser(
    request: AuthRequest
): StoriesResponse<NetworkModelDto<UserAuth>> {
    return StoriesOperation(
        origin = this,
        method = HttpMethod.Post,
        path = "/api/public/v1/user-auth",
        requestEncoder = { AuthRequest.serializer() },
        responseDecoder = { NetworkModelDto.serializer(UserAuth.serializer()) },
        resourceForSend = request
    ).run().getOrThrow()
}

/**
 * Because this shares AuthRequest with authUser, any change to that model affects both calls.
 */
internal suspend fun StoriesNetwork.registerUser(
    request: AuthRequest
): StoriesResponse<NetworkModelDto<UserAuth>> {
    return StoriesOperation(
        origin = this,
        method = HttpMethod.Post,
        path = "/api/public/v1/user-registration",
        requestEncoder = { AuthRequest.serializer() },
        responseDecoder = { NetworkModelDto.serializer(UserAuth.serializer()) },
        resourceForSend = request
    ).run().getOrThrow()
}

/**
 * This and deleteAccount are the only two calls under the /api/private prefix; every other call
 * uses /api/public.
 */
internal suspend fun StoriesNetwork.refreshToken(
    request: RefreshTokenRequest
): StoriesResponse<NetworkModelDto<UserRefreshTokens>> {
    return StoriesOperation(
        origin = this,
        method = HttpMethod.Post,
        path = "/api/private/v1/tokens/refresh",
        requestEncoder = { RefreshTokenRequest.serializer() },
        responseDecoder = { NetworkModelDto.serializer(UserRefreshTokens.serializer()) },
        resourceForSend = request
    ).run().getOrThrow()
}

/**
 * Takes no request model; the path ends in user/me, and nothing else in this call identifies the
 * account.
 */
internal suspend fun StoriesNetwork.deleteAccount(): StoriesResponse<Unit> {
    return StoriesOperation(
        origin = this,
        method = HttpMethod.Delete,
        path = "/api/private/v1/user/me",
        requestEncoder = { UnitSerializer },
        responseDecoder = { UnitSerializer },
    ).run().getOrThrow()
}

/**
 * UnitSerializer discards any response body, so success here means only that getOrThrow did not
 * throw.
 */
internal suspend fun StoriesNetwork.passwordReset(
    request: PasswordResetRequest
): StoriesResponse<Unit> {
    return StoriesOperation(
        origin = this,
        method = HttpMethod.Post,
        path = "/api/public/v1/user/password-reset",
        requestEncoder = { PasswordResetRequest.serializer() },
        responseDecoder = { UnitSerializer },
        resourceForSend = request,
    ).run().getOrThrow()
}

/**
 * This is the only call that sets a header: hostAppKey goes out as X-HOSTAPP-Key alongside the
 * request body.
 */
internal suspend fun StoriesNetwork.internalUserAuth(
    request: InternalUserAuthRequest,
    hostAppKey: String,
): StoriesResponse<NetworkModelDto<UserAuth>> {
    return StoriesOperation(
        origin = this,
        method = HttpMethod.Post,
        path = "/api/public/v1/sdk-user-auth",
        requestEncoder = { InternalUserAuthRequest.serializer() },
        responseDecoder = { NetworkModelDto.serializer(UserAuth.serializer()) },
        resourceForSend = request,
        headers = mapOf("X-HOSTAPP-Key" to hostAppKey),
    ).run().getOrThrow()
}

/**
 * The provider segment is fixed in the path, so another provider needs its own function, as
 * yandexIdAuth shows.
 */
internal suspend fun StoriesNetwork.socialNetworkAuth(
    request: ExchangeTokensRequest
): StoriesResponse<NetworkModelDto<UserAuth>> {
    return StoriesOperation(
        origin = this,
        method = HttpMethod.Post,
        path = "/api/public/v1/VK_ID_ANDROID/oauth",
        requestEncoder = { ExchangeTokensRequest.serializer() },
        responseDecoder = { NetworkModelDto.serializer(UserAuth.serializer()) },
        resourceForSend = request
    ).run().getOrThrow()
}

/**
 * Has its own request model and path but decodes the same NetworkModelDto<UserAuth> as the other
 * login calls.
 */
internal suspend fun StoriesNetwork.yandexIdAuth(
    request: YandexIdExchangeTokensRequest,
): StoriesResponse<NetworkModelDto<UserAuth>> {
    return StoriesOperation(
        origin = this,
        method = HttpMethod.Post,
        path = "/api/public/v1/YANDEX_ID/sdk-oauth",
        requestEncoder = { YandexIdExchangeTokensRequest.serializer() },
        responseDecoder = { NetworkModelDto.serializer(UserAuth.serializer()) },
        resourceForSend = request
    ).run().getOrThrow()
}
