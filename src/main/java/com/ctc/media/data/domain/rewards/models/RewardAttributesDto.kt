/*
 * Maps one reward's JSON attributes, renaming the snake_case keys day_number and
 * virtual_currency_code; all three keys must be present.
 */
package com.ctc.media.data.domain.rewards.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RewardAttributesDto (
    @SerialName("day_number") val dayNumber: Int,
    val amount: Int,
    @SerialName("virtual_currency_code") val virtualCurrencyCode: String
)
