/*
 * Declares the paging source of incomes, keyed by strings, that the interactor wraps in a Pager.
 */
package com.ctc.media.domain.features.user.incomes

import androidx.paging.PagingSource
import com.ctc.media.domain.features.user.incomes.models.UserAccountIncomes

interface UserAccountIncomeRepository {
    fun getUserAccountIncomesPaging(): PagingSource<String, UserAccountIncomes>
}
