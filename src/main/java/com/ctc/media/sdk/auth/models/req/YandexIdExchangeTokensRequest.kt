/*
 * Serializable body that sends a guest user id and an OAuth token as guest_uid and oauth_token.
 */
package com.ctc.media.sdk.auth.models.req

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class YandexIdExchangeTokensRequest(
    @SerialName("guest_uid")
    val guestUserId: String,
    @SerialName("oauth_token")
    val token: String
)
