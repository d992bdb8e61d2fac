/*
 * Holds access and refresh tokens, mapped by kotlinx.serialization from JSON keys access_token and
 * refresh_token.
 */
package com.ctc.media.data.domain.auth.models.res

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AuthTokensDto(
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("refresh_token")
    val refreshToken: String,
)
