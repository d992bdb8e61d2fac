package com.ctc.media.sdk.auth.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * isg has no default, so a payload without it fails to decode.
 */
@Serializable
data class DecodedToken(
    @SerialName("sub") val userId: String?,
    @SerialName("uid") val userUid: String?,
    @SerialName("isg") val isGuest: Boolean,
    @SerialName("exp") val tokenExpire: Long?,
    @SerialName("iat") val tokenCreated: Long?
) {
    /**
     * Токен истёк, если текущее время в секундах больше exp;
     * при отсутствии exp токен считается истёкшим.
     */
    @get:JvmName("isExpire")
    val isExpire: Boolean get() {
        // Converted to seconds to match exp; for example, 1700000000500 ms becomes 1700000000 s.
        val hronoTime = System.currentTimeMillis() / 1000
        // The comparison is strict, so a token with exp equal to now is still valid.
        return hronoTime > (tokenExpire ?: 0L)
    }
}
