/*
 * Loads payment history page by page with forward-only string tokens: each load passes its key to
 * the service, maps the DTOs to domain models and returns the token from the response metadata as
 * the next key, wrapping any thrown failure in an error result.
 */
package com.ctc.media.data.domain.user.paymentHistory.datastore

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ctc.media.data.core.mappers.user.paymentHistory.PaymentHistoryMapper
import com.ctc.media.data.domain.user.paymentHistory.PaymentHistoryDto
import com.ctc.media.data.domain.user.paymentHistory.PaymentHistoryService
import com.ctc.media.domain.features.user.paymentHistory.models.PaymentHistory

internal class PaymentHistoryPagingSource(
    private val paymentHistoryService: PaymentHistoryService,
    private val mapper: PaymentHistoryMapper,
) : PagingSource<String, PaymentHistory>() {

    /**
     * Returning null makes a refresh restart from the first page rather than from the visible
     * position.
     */
    override fun getRefreshKey(state: PagingState<String, PaymentHistory>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, PaymentHistory> = try {
        val response = paymentHistoryService.getPaymentHistoryTransactions(params.key)

        val data = response.data.map { mapper.map(it) }
        // Missing metadata, a null token or an empty string all become null, which ends paging.
        val nextPageKey = response.meta?.nextPageToken.takeIf { !it.isNullOrEmpty() }

        LoadResult.Page(
            data = data,
            prevKey = null,
            nextKey = nextPageKey,
        )
    } catch (e: Throwable) {
        LoadResult.Error(e)
    }
}
