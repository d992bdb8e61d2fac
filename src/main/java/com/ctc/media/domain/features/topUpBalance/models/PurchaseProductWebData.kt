/*
 * Payment page URL and transaction id from a started purchase.
 */
package com.ctc.media.domain.features.topUpBalance.models

data class PurchaseProductWebData(
    val paymentUrl: String,
    val transactionId: Int
)
