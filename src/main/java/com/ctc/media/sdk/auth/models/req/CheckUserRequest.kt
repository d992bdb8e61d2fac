/*
 * Serializable request body that sends userEmail under the JSON key email, with a sign value.
 */
package com.ctc.media.sdk.auth.models.req

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckUserRequest(
    @SerialName("email") val userEmail: String,
    val sign: String
)
