/*
 * Holds optional notification texts decoded from JSON; each field becomes null when its key is
 * absent.
 */
package com.ctc.media.data.domain.rewards.models

import kotlinx.serialization.Serializable

@Serializable
data class RewardNotificationSettingsDto(
    val header: String? = null,
    val text: String? = null,
    val quantity: String? = null
)
