/*
 * Serializable payment-history entry whose nullable fields default to null when keys are absent.
 */
package com.ctc.media.data.domain.user.paymentHistory

import kotlinx.serialization.Serializable

@Serializable
data class PaymentHistoryDto(
    val id: Int? = null,
    val attributes: PaymentHistoryDetails? = null,
    val type: String? = null
)
