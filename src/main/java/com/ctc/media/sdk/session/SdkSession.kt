package com.ctc.media.sdk.session

import com.ctc.media.sdk.SdkTokens
import com.ctc.media.sdk.SdkTokens.ExternalTokens
import com.ctc.media.sdk.SdkTokens.GuestUserTokens
import com.ctc.media.sdk.SdkTokens.RefreshTokens
import com.ctc.media.sdk.SdkTokens.SocialNetworkTokens
import com.ctc.media.sdk.SdkTokens.StoriesUserTokens
import com.ctc.media.sdk.SdkTokens.YandexIdToken
import com.ctc.media.sdk.session.SdkSessionType.ExternalUser
import com.ctc.media.sdk.session.SdkSessionType.GuestUser
import com.ctc.media.sdk.session.SdkSessionType.SocialNetworkUser
import com.ctc.media.sdk.session.SdkSessionType.StoriesUser
import com.ctc.media.sdk.session.SdkSessionType.YandexUser
import com.ctc.media.sdk.utils.crypto.deobfuscate
import com.ctc.media.sdk.utils.crypto.obfuscate
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The private token fields are still encoded, so renaming them changes the JSON keys and
 * previously saved strings no longer decode.
 */
@Serializable
data class SdkSession(
    private val aToken: String,
    private val rToken: String,
    val sessionType: SdkSessionType,
) {
    fun serialize(): String {
        return obfuscate(json.encodeToString(this))
    }

    /**
     * Internal, so the refresh token is visible only inside this module, while the access token
     * below is public.
     */
    internal val refreshToken: String
        get() = rToken

    val accessToken: String
        get() = aToken

    val uid: String
        get() = sessionType.uid

    /**
     * Only StoriesUser and SocialNetworkUser carry an email; every other type yields null.
     */
    val email: String?
        get() = when (sessionType) {
            is StoriesUser -> sessionType.email
            is SocialNetworkUser -> sessionType.email
            is GuestUser -> null
            is ExternalUser -> null
            is YandexUser -> null
        }

    /**
     * Every branch keeps the same sessionType and replaces both tokens, so a refresh never changes
     * the uid or the email. The copy leaves this instance unchanged.
     */
    fun updateTokensAndGet(
        newTokens: SdkTokens
    ): SdkSession = when(sessionType) {
        is GuestUser -> copy(
            aToken = newTokens.accessToken, rToken = newTokens.refreshToken, sessionType = sessionType
        )
        is StoriesUser -> copy(
            aToken = newTokens.accessToken, rToken = newTokens.refreshToken, sessionType = sessionType
        )
        is SocialNetworkUser -> copy(
            aToken = newTokens.accessToken, rToken = newTokens.refreshToken, sessionType = sessionType
        )
        is ExternalUser -> copy(
            aToken = newTokens.accessToken, rToken = newTokens.refreshToken, sessionType = sessionType
        )
        is YandexUser -> copy(
            aToken = newTokens.accessToken, rToken = newTokens.refreshToken, sessionType = sessionType
        )
    }

    /**
     * Reverses makeSession for each kind except refresh tokens by adding the session type's fields
     * to the stored tokens; for example, an ExternalUser yields ExternalTokens carrying its
     * jwtToken.
     */
    fun makeTokens(): SdkTokens {
        return when(sessionType) {
            is GuestUser -> {
                SdkTokens.GuestUserTokens(aToken, rToken, sessionType.userId)
            }
            is SocialNetworkUser -> {
                SdkTokens.SocialNetworkTokens(aToken, rToken, sessionType.userId, sessionType.email)
            }
            is StoriesUser -> {
                SdkTokens.StoriesUserTokens(aToken, rToken, sessionType.userId, sessionType.email)
            }
            is ExternalUser -> {
                SdkTokens.ExternalTokens(aToken, rToken, sessionType.userId, sessionType.jwtToken)
            }
            is YandexUser -> {
                SdkTokens.YandexIdToken(aToken, rToken, sessionType.userId, sessionType.email)
            }
        }
    }

    companion object {
        fun deserialize(data: String): SdkSession = json
            .decodeFromString(deobfuscate(data))

        /**
         * Returns null only for RefreshTokens when there is no current session. Every other kind
         * ignores currentSession and starts a new one. SocialNetworkTokens always get the fixed
         * literal "VK" as the second argument.
         */
        fun makeSession(
            tokens: SdkTokens,
            currentSession: SdkSession?
        ): SdkSession? = when(tokens) {
            // Refreshed tokens keep the user of the current session
            is RefreshTokens -> currentSession?.updateTokensAndGet(tokens)
            is GuestUserTokens -> SdkSession(tokens.accessToken, tokens.refreshToken, GuestUser(tokens.userUid))
            is StoriesUserTokens -> SdkSession(tokens.accessToken, tokens.refreshToken, StoriesUser(tokens.userUid, tokens.email))
            is SocialNetworkTokens -> SdkSession(tokens.accessToken, tokens.refreshToken, SocialNetworkUser(tokens.userUid, "VK", tokens.email))
            is ExternalTokens -> SdkSession(tokens.accessToken, tokens.refreshToken, ExternalUser(tokens.userUid, tokens.jwt))
            is YandexIdToken -> SdkSession(tokens.accessToken, tokens.refreshToken, YandexUser(tokens.userUid, tokens.email))
        }

        /**
         * Shared by serialize and deserialize, so changing its settings makes strings that are
         * already stored unreadable.
         */
        private val json = Json {
            // Names the JSON field that records which SdkSessionType subclass was encoded, so
            // decoding can rebuild it.
            classDiscriminator = "type"
        }
    }
}
