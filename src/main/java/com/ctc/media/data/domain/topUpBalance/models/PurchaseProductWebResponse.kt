/*
 * Holds the payment URL and integer transaction id decoded from a JSON purchase response.
 */
package com.ctc.media.data.domain.topUpBalance.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PurchaseProductWebResponse(
    @SerialName("payment_url")
    val paymentUrl: String,
    @SerialName("transaction_id")
    val transactionId: Int,
)
