package com.ctc.media.data.domain.topUpBalance.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Модель-запрос для покупки товара "Купить монеты" в веб-сценарии.
 */
@Serializable
data class PurchaseProductWebRequest(
    val amount: Int,
    @SerialName("currency_code_iso4217") val currencyCodeIso4217: String,
    @SerialName("payment_method_id") val paymentMethodId: Int,
    @SerialName("product_id") val productId: Int,
    @SerialName("product_title") val productTitle: String,
    @SerialName("product_type") val productType: String,
    @SerialName("receipt_email") val receiptEmail: String?,
)
