/*
 * Pairs a reward id with its nested attributes; decoding fails if either key is missing.
 */
package com.ctc.media.data.domain.rewards.models

import kotlinx.serialization.Serializable

@Serializable
data class RewardsSettingsDto(
    val id: Int,
    val attributes: RewardAttributesDto
)
