/*
 * Serializable watched-event attributes whose snake_case keys map onto camelCase properties
 * through SerialName.
 */
package com.ctc.media.sdk.advert.models.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EventWatchedDtoAttributes(
    @SerialName(value = "type_of_income")val typeOfIncome: String,
    val amount: Int,
    @SerialName(value = "virtual_currency_code") val virtualCurrencyCode: String,
    @SerialName(value = "created_at") val createdAt: String
)
