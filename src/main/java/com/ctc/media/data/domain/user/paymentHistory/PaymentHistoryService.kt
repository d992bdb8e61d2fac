/*
 * Fetches one page of transactions; the token selects the page, and null omits it.
 */
package com.ctc.media.data.domain.user.paymentHistory

import com.ctc.media.sdk.models.NetworkModelDto

interface PaymentHistoryService {

    suspend fun getPaymentHistoryTransactions(
        nextPageToken: String?,
    ): NetworkModelDto<List<PaymentHistoryDto>>
}
