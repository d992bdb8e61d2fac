/*
 * Loads purchased tracks page by page from the service using String tokens. It only moves forward
 * and maps each item with UserAccountPurchasesMapper.
 */
package com.ctc.media.sdk.purchase

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlin.coroutines.cancellation.CancellationException
import com.ctc.media.sdk.projects.datasources.UserAccountDataSource
import com.ctc.media.sdk.purchase.models.domain.PurchasedTrack

internal class UserAccountPurchasedTracksPagingSource(
    private val service: UserAccountDataSource,
) : PagingSource<String, PurchasedTrack>() {

    /**
     * Returning null makes every refresh start again from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, PurchasedTrack>): String? = null

    override suspend fun load(
        params: LoadParams<String>,
    ): LoadResult<String, PurchasedTrack> {
        val dto = try {
            // params.key is null on the first load unless the Pager sets an initial key.
            service.getUserPurchasedTrack(params.key)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
        return LoadResult.Page(
            data = dto.data.map { UserAccountPurchasesMapper.map(it) },
            prevKey = null,
            nextKey = dto.meta?.nextPageToken?.takeIf { it.isNotEmpty() }
        )
    }
}
