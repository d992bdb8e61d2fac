/*
 * Carries a user uid and a sign value, serialized under the keys user_uid and sign.
 */
package com.ctc.media.data.domain.auth.models.req

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GuestAuthRequest(
    @SerialName("user_uid") val userUid: String,
    val sign: String,
)
