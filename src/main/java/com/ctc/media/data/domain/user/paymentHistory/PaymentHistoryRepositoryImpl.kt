/*
 * Exposes the user's payment history as a paged Flow, using a Pager that loads pages of 15 items
 * through PaymentHistoryPagingSource, which calls the service and maps each transaction with the
 * mapper.
 */
package com.ctc.media.data.domain.user.paymentHistory

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.ctc.media.data.core.mappers.user.paymentHistory.PaymentHistoryMapper
import com.ctc.media.data.domain.user.paymentHistory.datastore.PaymentHistoryPagingSource
import com.ctc.media.domain.features.user.paymentHistory.PaymentHistoryRepository
import com.ctc.media.domain.features.user.paymentHistory.models.PaymentHistory
import kotlinx.coroutines.flow.Flow

internal class PaymentHistoryRepositoryImpl(
    private val service: PaymentHistoryService,
    private val mapper: PaymentHistoryMapper,
) : PaymentHistoryRepository {

    companion object {
        const val SEARCH_PAGING_PAGE_SIZE = 15
    }

    /**
     * The factory builds a new paging source each time, as Paging needs a fresh instance after
     * every invalidation or refresh.
     */
    override fun getPaymentHistory(): Flow<PagingData<PaymentHistory>> = Pager(
        config = PagingConfig(pageSize = SEARCH_PAGING_PAGE_SIZE),
        pagingSourceFactory = { PaymentHistoryPagingSource(service, mapper) }
    ).flow
}
