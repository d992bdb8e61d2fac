/*
 * Maps a partner reward's JSON attributes with kotlinx.serialization, binding snake_case keys to
 * camelCase properties.
 */
package com.ctc.media.sdk.rewards.models.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so the default Json configuration requires every key, nullable ones
 * included.
 */
@Serializable
data class PartnerRewardAttributesDto(
    val code: String?,
    val title: String,
    @SerialName("order_position")
    val orderPosition: Int,
    val description: String?,
    @SerialName("income_title")
    val incomeTitle: String?,
    val icon: String?,
    @SerialName("is_active")
    val isActive: Boolean,
    @SerialName("partner_task_config")
    val taskConfig: PartnerRewardTaskConfig
)
