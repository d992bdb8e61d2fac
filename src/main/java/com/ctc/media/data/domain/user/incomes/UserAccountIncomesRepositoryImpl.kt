/*
 * Implements the income repository by giving the account service and mapper to a paging source,
 * which does all fetching and mapping.
 */
package com.ctc.media.data.domain.user.incomes

import androidx.paging.PagingSource
import com.ctc.media.data.core.mappers.user.incomes.UserAccountIncomesMapper
import com.ctc.media.data.domain.user.UserAccountService
import com.ctc.media.data.domain.user.incomes.datasource.UserAccountIncomesPagingSource
import com.ctc.media.domain.features.user.incomes.UserAccountIncomeRepository
import com.ctc.media.domain.features.user.incomes.models.UserAccountIncomes

internal class UserAccountIncomesRepositoryImpl(
    private val service: UserAccountService,
    private val mapper: UserAccountIncomesMapper,
) : UserAccountIncomeRepository {

    /**
     * Returns a new source on every call, since a Paging source cannot be reused once invalidated.
     */
    override fun getUserAccountIncomesPaging(): PagingSource<String, UserAccountIncomes> =
        UserAccountIncomesPagingSource(
            containersService = service,
            mapper = mapper,
        )
}
