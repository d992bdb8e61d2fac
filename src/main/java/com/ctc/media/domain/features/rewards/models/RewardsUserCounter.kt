/*
 * Holds an integer counter and a nullable string for the last received reward.
 */
package com.ctc.media.domain.features.rewards.models

data class RewardsUserCounter(
    val counter: Int,
    val lastRewardReceived: String?
)
