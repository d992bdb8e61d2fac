/*
 * Reads an access and refresh token pair from snake_case JSON keys.
 */
package com.ctc.media.sdk.auth.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UserRefreshTokens(
    @SerialName("access_token") val accessToken: String,
    @SerialName("refresh_token") val refreshToken: String
) {
    /**
     * Passes both tokens unchanged to a new UserTokens.
     */
    fun asUserTokens() = UserTokens(accessToken, refreshToken)
}
