/*
 * Loads account incomes forward only with a string cursor: each load fetches one page, maps its
 * items, and uses the response's next-page token as the next key.
 */
package com.ctc.media.data.domain.user.incomes.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ctc.media.data.core.mappers.user.incomes.UserAccountIncomesMapper
import com.ctc.media.data.domain.user.UserAccountService
import com.ctc.media.domain.features.user.incomes.models.UserAccountIncomes

internal class UserAccountIncomesPagingSource(
    private val containersService: UserAccountService,
    private val mapper: UserAccountIncomesMapper,
) : PagingSource<String, UserAccountIncomes>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, UserAccountIncomes> {
        return try {
            val key = params.key
            val dto = containersService.getUserAccountIncomes(key)
            val data = dto.data
            // A null or empty data list gives an empty page with no next key, which ends paging.
            if (data.isNullOrEmpty()) {
                LoadResult.Page(
                    data = emptyList(),
                    prevKey = null,
                    nextKey = null,
                )
            } else {
                val incomesMapped = data.map(mapper::map)
                LoadResult.Page(
                    data = incomesMapped,
                    prevKey = null,
                    nextKey = dto.meta?.nextPageToken?.takeIf { it.isNotEmpty() }
                )
            }
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }

    /**
     * Returning null makes every refresh restart from the initial load rather than the current
     * scroll position.
     */
    override fun getRefreshKey(state: PagingState<String, UserAccountIncomes>): String? = null
}
