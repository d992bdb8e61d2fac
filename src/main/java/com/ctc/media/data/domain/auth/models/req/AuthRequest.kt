/*
 * Carries an email, password and uid, serialized under the keys email, password and user_uid.
 */
package com.ctc.media.data.domain.auth.models.req

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthRequest(
    @SerialName("email") val userEmail: String,
    val password: String,
    @SerialName("user_uid") val userUid: String,
)
