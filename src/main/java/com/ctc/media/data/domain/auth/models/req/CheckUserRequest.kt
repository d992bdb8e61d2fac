/*
 * Carries an email and a sign value, serialized under the keys email and sign.
 */
package com.ctc.media.data.domain.auth.models.req

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckUserRequest(
    @SerialName("email") val userEmail: String,
    val sign: String,
)
