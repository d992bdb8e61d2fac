/*
 * Carries a product purchase request body whose properties serialize under snake_case JSON keys.
 */
package com.ctc.media.sdk.feature.purcahse.models.dto.req

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Amount and both ids cannot be null; the string fields accept null but have no default, so every
 * argument must be passed.
 */
@Serializable
data class PurchaseProductWebRequest(

    @SerialName("amount") val amount: Int,

    @SerialName("currency_code_iso4217") val currencyCodeIso4217: String?,

    @SerialName("payment_method_id") val paymentMethodId: Int,

    @SerialName("product_id") val productId: Int,

    @SerialName("product_title") val productTitle: String?,

    @SerialName("product_type") val productType: String?,

    @SerialName("receipt_email") val receiptEmail: String?
)
