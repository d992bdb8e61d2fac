/*
 * Holds an integer counter and a nullable string read from the "last_reward_received" key, via
 * kotlinx.serialization.
 */
package com.ctc.media.data.domain.rewards.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RewardsUserCounterDto(
    val counter: Int,
    @SerialName("last_reward_received") val lastRewardReceived: String?,
)
