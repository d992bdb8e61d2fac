/*
 * Internal serializable body; guestId serializes as guest_uid, not guest_id.
 */
package com.ctc.media.sdk.auth.models.req

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class InternalUserAuthRequest(
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("guest_uid")
    val guestId: String,
    val email: String? = null
)
