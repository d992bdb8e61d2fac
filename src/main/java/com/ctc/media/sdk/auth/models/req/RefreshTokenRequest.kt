/*
 * Serializable body that carries a refresh token under the refresh_token key.
 */
package com.ctc.media.sdk.auth.models.req

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RefreshTokenRequest(
    @SerialName("refresh_token")
    val refreshToken: String,
)
