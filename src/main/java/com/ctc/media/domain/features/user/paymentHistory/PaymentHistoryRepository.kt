/*
 * Declares the source of payment history entries, streamed page by page as a flow of paging data.
 */
package com.ctc.media.domain.features.user.paymentHistory

import androidx.paging.PagingData
import com.ctc.media.domain.features.user.paymentHistory.models.PaymentHistory
import kotlinx.coroutines.flow.Flow

interface PaymentHistoryRepository {
    fun getPaymentHistory(): Flow<PagingData<PaymentHistory>>
}
