/*
 * Serializable body for receiving a reward: email, sign, and an optional user id sent as user_id.
 */
package com.ctc.media.sdk.rewards.models.req

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RewardReceiveRequest(
    val email: String,
    val sign: String,
    @SerialName("user_id")
    val userId: Int? = null,
)
