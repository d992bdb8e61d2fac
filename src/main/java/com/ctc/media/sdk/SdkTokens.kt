/*
 * Models the token sets a sign-in can yield as one sealed hierarchy, so a `when` over `SdkTokens`
 * must handle all six kinds. Each subclass overrides the access and refresh token and also passes
 * them to the base constructor.
 */
package com.ctc.media.sdk

import com.ctc.media.sdk.auth.models.UserTokens

sealed class SdkTokens(
    open val accessToken: String,
    open val refreshToken: String,
) {
    /**
     * Built anew on every read from just the two tokens, so user ids, emails and jwt are dropped.
     */
    val userTokens: UserTokens
        get() = UserTokens(
            accessToken = accessToken,
            refreshToken = refreshToken,
        )

    data class GuestUserTokens(
        override val accessToken: String,
        override val refreshToken: String,
        val userUid: String,
    ) : SdkTokens(accessToken, refreshToken)

    data class StoriesUserTokens(
        override val accessToken: String,
        override val refreshToken: String,
        val userUid: String,
        val email: String,
    ) : SdkTokens(accessToken, refreshToken)

    /**
     * The only kind with no user id, just the token pair.
     */
    data class RefreshTokens(
        override val accessToken: String,
        override val refreshToken: String,
    ) : SdkTokens(accessToken, refreshToken)

    /**
     * Email is nullable here and in YandexIdToken but required in StoriesUserTokens.
     */
    data class SocialNetworkTokens(
        override val accessToken: String,
        override val refreshToken: String,
        val userUid: String,
        val email: String?,
    ) : SdkTokens(accessToken, refreshToken)

    data class ExternalTokens(
        override val accessToken: String,
        override val refreshToken: String,
        val userUid: String,
        val jwt: String,
    ) : SdkTokens(accessToken, refreshToken)

    data class YandexIdToken(
        override val accessToken: String,
        override val refreshToken: String,
        val userUid: String,
        val email: String?,
    ) : SdkTokens(accessToken, refreshToken)
}
