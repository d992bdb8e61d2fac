/*
 * Exposes account operations as a flow of paged data: a Pager with a fixed page size creates a
 * fresh UserAccountOperationsPagingSource over the shared service and mapper whenever paging
 * starts or refreshes.
 */
package com.ctc.media.data.domain.user.operations

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.ctc.media.data.core.mappers.user.operations.UserAccountOperationsMapper
import com.ctc.media.data.domain.user.UserAccountService
import com.ctc.media.domain.features.user.operations.UserAccountOperationsRepository
import com.ctc.media.domain.features.user.operations.models.UserAccountOperations
import kotlinx.coroutines.flow.Flow

/**
 * Реализация API [UserAccountOperationsRepository]
 * */
class UserAccountOperationsRepositoryImpl(
    private val service: UserAccountService,
    private val mapper: UserAccountOperationsMapper
) : UserAccountOperationsRepository {

    companion object {

        /**
         * Размер страниц для пагинации на экране "Операции по счету"
         * */
        const val SEARCH_PAGING_PAGE_SIZE = 15

    }

    override suspend fun getUserAccountOperations(): Flow<PagingData<UserAccountOperations>> {
        // The factory must build a new source each time, because a PagingSource cannot be reused
        // once it is invalidated.
        return Pager(
            config = PagingConfig(SEARCH_PAGING_PAGE_SIZE),
            pagingSourceFactory = { UserAccountOperationsPagingSource(service, mapper) }
        ).flow
    }

}
