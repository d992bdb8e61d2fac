/*
 * Holds one day's reward amount and currency code, with received and today flags defaulting to
 * false.
 */
package com.ctc.media.domain.features.rewards.models

data class RewardAttributes(
    val dayNumber: Int,
    val amount: Int,
    val virtualCurrencyCode: String,
    val isRewardReceived: Boolean = false,
    val isToday: Boolean = false
)
