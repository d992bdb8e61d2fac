/*
 * Declares the contract for getting the user's account incomes as a stream of paged data.
 */
package com.ctc.media.domain.features.user.incomes

import androidx.paging.PagingData
import com.ctc.media.domain.features.user.incomes.models.UserAccountIncomes
import kotlinx.coroutines.flow.Flow

interface IncomesInteractor {
    fun getIncomes(): Flow<PagingData<UserAccountIncomes>>
}
