/*
 * Plain, non-serializable holder for a reward notification's header, text and quantity.
 */
package com.ctc.media.sdk.appsettings.models

data class RewardNotificationSettings(
    val header: String,
    val text: String,
    val quantity: Int,
)
