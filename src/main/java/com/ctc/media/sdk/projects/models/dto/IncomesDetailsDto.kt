/*
 * Holds one income record decoded with kotlinx.serialization, with snake_case JSON keys mapped to
 * Kotlin properties.
 */
package com.ctc.media.sdk.projects.models.dto

import com.ctc.media.sdk.projects.models.domain.AccountIncomes
import com.ctc.media.sdk.utils.serializers.DateTimeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTime

/**
 * The amount key matches its property name, and createdAt is parsed into a Joda DateTime by
 * DateTimeSerializer.
 */
@Serializable
data class IncomesDetailsDto(
    @SerialName("type_of_income")
    val typeOfIncome: AccountIncomes,
    val amount: Int,
    @SerialName("virtual_currency_code")
    val virtualCurrencyCode: String,
    @Serializable(with = DateTimeSerializer::class)
    @SerialName("created_at")
    val createdAt: DateTime
)
