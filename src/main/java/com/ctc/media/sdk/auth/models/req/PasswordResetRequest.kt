/*
 * Serializable email-and-sign body; both fields serialize under their own property names.
 */
package com.ctc.media.sdk.auth.models.req

import kotlinx.serialization.Serializable

@Serializable
data class PasswordResetRequest(
    val email: String,
    val sign: String
)
