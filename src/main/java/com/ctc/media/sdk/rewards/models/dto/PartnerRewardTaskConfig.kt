/*
 * Serializable task settings for a partner reward, which map snake_case JSON keys onto Kotlin
 * properties.
 */
package com.ctc.media.sdk.rewards.models.dto

import com.ctc.media.sdk.utils.serializers.DateTimeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTime

/**
 * Without defaults, every non-null field must be in the JSON; only link and projectId may be null,
 * and both time bounds are parsed by DateTimeSerializer.
 */
@Serializable
data class PartnerRewardTaskConfig(
    @SerialName("start_at")
    @Serializable(DateTimeSerializer::class)
    val startAt: DateTime,
    @SerialName("end_at")
    @Serializable(DateTimeSerializer::class)
    val endAt: DateTime,
    val amount: Int,
    @SerialName("virtual_currency_code")
    val currencyCode: String,
    @SerialName("deeplink")
    val link: String?,
    val url: String,
    val secret: String,
    @SerialName("orion_project_id")
    val projectId: Int?
)
