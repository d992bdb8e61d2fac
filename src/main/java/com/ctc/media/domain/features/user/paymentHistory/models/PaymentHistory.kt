/*
 * Holds one payment entry, with amounts and duration as ready-made strings and the date as a Joda
 * DateTime.
 */
package com.ctc.media.domain.features.user.paymentHistory.models

import org.joda.time.DateTime

data class PaymentHistory(
    val realCurrencyAmount: String,
    val virtualCurrencyAmount: String,
    val productType: ProductType,
    val duration: String,
    val date: DateTime
)
