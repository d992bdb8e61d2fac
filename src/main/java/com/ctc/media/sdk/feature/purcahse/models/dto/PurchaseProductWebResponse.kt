/*
 * Holds a web purchase reply whose snake_case JSON keys map to a payment URL and an integer
 * transaction id.
 */
package com.ctc.media.sdk.feature.purcahse.models.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PurchaseProductWebResponse(
    @SerialName("payment_url")
    val paymentUrl: String,
    @SerialName("transaction_id")
    val transactionId: Int,
)
