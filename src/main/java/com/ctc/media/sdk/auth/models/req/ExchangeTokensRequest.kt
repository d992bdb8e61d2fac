/*
 * Serializable body that sends guest_uid, code, code_verifier, device_id and state.
 */
package com.ctc.media.sdk.auth.models.req

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Not a data class, so it has no generated equals, hashCode or copy.
 */
@Serializable
class ExchangeTokensRequest(
    @SerialName("guest_uid") val guestUserId: String,
    val code: String,
    @SerialName("code_verifier") val codeVerifier: String,
    @SerialName("device_id") val deviceId: String,
    val state: String,
)
