/*
 * Pairs a payment URL with the integer id of its transaction.
 */
package com.ctc.media.sdk.feature.purcahse.models.domain

data class PurchaseProductWebData(
    val paymentUrl: String,
    val transactionId: Int
)
