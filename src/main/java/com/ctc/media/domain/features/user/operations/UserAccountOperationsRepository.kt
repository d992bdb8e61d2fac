/*
 * Declares the source of account operations, delivered page by page as a flow of paging data.
 */
package com.ctc.media.domain.features.user.operations

import androidx.paging.PagingData
import com.ctc.media.domain.features.user.operations.models.UserAccountOperations
import kotlinx.coroutines.flow.Flow

interface UserAccountOperationsRepository {
    suspend fun getUserAccountOperations(): Flow<PagingData<UserAccountOperations>>
}
