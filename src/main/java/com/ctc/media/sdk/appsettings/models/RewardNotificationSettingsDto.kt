/*
 * Serializable holder of header, text and quantity strings, each defaulting to null.
 */
package com.ctc.media.sdk.appsettings.models

import kotlinx.serialization.Serializable

@Serializable
data class RewardNotificationSettingsDto(
    val header: String? = null,
    val text: String? = null,
    val quantity: String? = null
)
