/*
 * Loads account operations page by page for the Paging library: each load requests the page named
 * by a string token, maps every DTO with the mapper and passes on the server's next-page token as
 * the next key, so paging only moves forward.
 */
package com.ctc.media.data.domain.user.operations

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ctc.media.data.core.mappers.user.operations.UserAccountOperationsMapper
import com.ctc.media.data.domain.user.UserAccountService
import com.ctc.media.domain.features.user.operations.models.UserAccountOperations

/**
 * PagingSource для API [UserAccountService::class]
 * */
class UserAccountOperationsPagingSource(
    private val userAccountService: UserAccountService,
    private val mapper: UserAccountOperationsMapper
) : PagingSource<String, UserAccountOperations>() {

    override suspend fun load(
        params: LoadParams<String>
    ): LoadResult<String, UserAccountOperations> {
        return try {
            val response = userAccountService.getUserAccountOperations(params.key)
            val data = response.data
            if (!data.isNullOrEmpty()) {
                val items = data.map { mapper.map(it) }
                // An empty token becomes null, which marks the last page.
                val nextPage = response.meta?.nextPageToken?.takeIf { it.isNotEmpty() }
                LoadResult.Page(data = items, prevKey = null, nextKey = nextPage)
            } else {
                LoadResult.Page(data = listOf(), prevKey = null, nextKey = null)
            }
        } catch (e: Throwable) {
            // Exceptions from the request or the mapper become an error result rather than
            // propagating.
            LoadResult.Error(throwable = e)
        }
    }

    override fun getRefreshKey(state: PagingState<String, UserAccountOperations>): String? {
        // Null makes a refresh start again from the first page.
        return null
    }

}
