/*
 * Serializable access and refresh token pair, keyed by snake_case JSON names.
 */
package com.ctc.media.sdk.auth.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UserTokens(
    @SerialName("access_token") val accessToken: String,
    @SerialName("refresh_token") val refreshToken: String
) {

    /**
     * The string shows only the access token and leaves out the refresh token.
     */
    override fun toString(): String {
        return "accessToken: $accessToken"
    }
}
