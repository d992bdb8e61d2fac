/*
 * Pages through the user's purchased tracks with string tokens, fetching each page from the
 * account service, mapping every item and passing the response token on as the next key.
 */
package com.ctc.media.data.domain.user.purchase.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ctc.media.data.core.mappers.user.purchase.UserAccountPurchasesMapper
import com.ctc.media.data.domain.user.UserAccountService
import com.ctc.media.domain.features.user.purchase.models.PurchasedTrack

internal class UserAccountPurchasedTracksPagingSource(
    private val service: UserAccountService,
    private val mapper: UserAccountPurchasesMapper,
) : PagingSource<String, PurchasedTrack>() {

    /**
     * A null refresh key restarts a refresh from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, PurchasedTrack>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, PurchasedTrack> {
        // Only the request itself is guarded; mapping failures propagate
        return runCatching {
            service.getUserPurchasedTrack(params.key)
        }.fold(
            onSuccess = { response ->
                val items = response.data.map { mapper.map(it) }
                val nextKey = response.meta?.nextPageToken.takeIf {
                    // The token is dropped when null or empty, so paging stops; a token of ""
                    // becomes null, while any other string, even a blank one, is requested next.
                    !it.isNullOrEmpty()
                }

                LoadResult.Page(
                    data = items,
                    prevKey = null,
                    nextKey = nextKey,
                )
            },
            onFailure = { e -> LoadResult.Error(e) },
        )
    }
}
