/*
 * Pairs an integer id with the RewardAttributes describing one reward entry.
 */
package com.ctc.media.domain.features.rewards.models

data class RewardsSettings(
    val id: Int,
    val attributes: RewardAttributes
)
