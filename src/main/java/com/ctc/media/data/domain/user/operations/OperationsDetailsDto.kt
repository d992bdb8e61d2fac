/*
 * Holds the details of one user operation as decoded by kotlinx.serialization, with each property
 * bound to a snake_case JSON key.
 */
package com.ctc.media.data.domain.user.operations

import com.ctc.media.data.core.serializers.DateTimeSerializer
import com.ctc.media.domain.features.user.incomes.models.OperationsType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTime

/**
 * Every property accepts a JSON null. created_at is converted to a Joda DateTime by
 * DateTimeSerializer, and type_of_operation is decoded directly into OperationsType.
 */
@Serializable
data class OperationsDetailsDto(
    @SerialName("amount") val amount: Int?,
    @Serializable(with = DateTimeSerializer::class)
    @SerialName("created_at") val createdAt: DateTime?,
    @SerialName("direction_of_operation") val directionOfOperation: String?,
    @SerialName("title") val title: String?,
    @SerialName("type_of_operation") val typeOfOperation: OperationsType?,
    @SerialName("virtual_currency_code") val virtualCurrencyCode: String?,
    @SerialName("virtual_wallet_id") val virtualWalletId: Int?,
)
