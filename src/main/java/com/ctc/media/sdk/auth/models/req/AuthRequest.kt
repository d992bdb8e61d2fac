/*
 * Kotlinx-serializable request body that sends userEmail under the key email, password unchanged,
 * and userUid as user_uid.
 */
package com.ctc.media.sdk.auth.models.req

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthRequest(
    @SerialName("email") val userEmail: String,
    val password: String,
    @SerialName("user_uid") val userUid: String
)
