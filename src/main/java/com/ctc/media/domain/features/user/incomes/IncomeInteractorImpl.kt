/*
 * Exposes the user's incomes as a paged Flow by wrapping the repository's paging source in a Pager
 * that loads 15 items per page.
 */
package com.ctc.media.domain.features.user.incomes

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.ctc.media.domain.features.user.incomes.models.UserAccountIncomes
import kotlinx.coroutines.flow.Flow

class IncomeInteractorImpl(private val repository: UserAccountIncomeRepository) : IncomesInteractor {

    override fun getIncomes(): Flow<PagingData<UserAccountIncomes>> {
        // Pager calls this factory again after every invalidation, so the repository must hand
        // back a new paging source each time.
        return Pager(
            config = PagingConfig(pageSize = 15),
            pagingSourceFactory = {
                repository.getUserAccountIncomesPaging()
            }
        ).flow
    }
}
