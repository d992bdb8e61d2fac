/*
 * Serializable body whose userUid field serializes under the serial name user_uid.
 */
package com.ctc.media.sdk.auth.models.req

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GuestAuthRequest(
    @SerialName("user_uid")val userUid: String,
    val sign: String
)
