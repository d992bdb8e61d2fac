/*
 * Serializable reward record that pairs an integer id and an optional type with its attributes.
 */
package com.ctc.media.sdk.rewards.models.dto

import kotlinx.serialization.Serializable

@Serializable
data class PartnerRewardDto(
    val id: Int,
    val type: String?,
    val attributes: PartnerRewardAttributesDto,
)
