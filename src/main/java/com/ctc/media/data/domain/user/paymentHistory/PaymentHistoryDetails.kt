/*
 * Holds one payment history record decoded with kotlinx.serialization, mapping snake_case keys
 * onto Kotlin properties and parsing both timestamps into Joda DateTime through
 * DateTimeSerializer.
 */
package com.ctc.media.data.domain.user.paymentHistory

import com.ctc.media.data.core.serializers.DateTimeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTime

/**
 * Every field except product defaults to null. Because product has no default, decoding with
 * default Json settings fails when the product key is missing, but an explicit null value is
 * accepted.
 */
@Serializable
data class PaymentHistoryDetails(
    val amount: Int? = null,
    @Serializable(with = DateTimeSerializer::class)
    @SerialName("created_at")
    val createdAt: DateTime? = null,
    @SerialName("currency_code_iso4217")
    val currencyCodeIso: String? = null,
    @SerialName("pan_mask")
    val panMask: String? = null,
    @SerialName("payment_method_id")
    val paymentMethodId: Int? = null,
    val product: PaymentHistoryProductDetails?,
    @SerialName("receipt_email")
    val receiptEmail: String? = null,
    val status: String? = null,
    @Serializable(with = DateTimeSerializer::class)
    @SerialName("updated_at")
    val updatedAt: DateTime? = null,
    @SerialName("user_id")
    val userId: Int? = null,
)
