/*
 * Holds a notification title and body as a data class that kotlinx.serialization can encode and
 * decode.
 */
package com.ctc.media.domain.features.rewards.welcomebonus

import kotlinx.serialization.Serializable

@Serializable
data class WelcomeBonusNotificationSettings(
    val title: String,
    val body: String
)
