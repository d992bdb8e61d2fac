/*
 * Decodes one income record from snake_case JSON keys with kotlinx.serialization and parses
 * created_at into a Joda DateTime through DateTimeSerializer.
 */
package com.ctc.media.data.domain.user.incomes.models

import com.ctc.media.data.core.serializers.DateTimeSerializer
import com.ctc.media.domain.features.user.incomes.models.OperationsType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTime

/**
 * No field has a default, so decoding fails if any key is missing.
 */
@Serializable
data class IncomesDetailsDto(
    @SerialName("type_of_income")
    val typeOfIncome: OperationsType,
    @SerialName("amount")
    val amount: Int,
    @SerialName("virtual_currency_code")
    val virtualCurrencyCode: String,
    @SerialName("created_at")
    @Serializable(with = DateTimeSerializer::class)
    val createdAt: DateTime
)
