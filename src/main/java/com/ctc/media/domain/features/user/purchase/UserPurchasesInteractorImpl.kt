/*
 * Adapts the repository to the interactor contract. Paging wraps repository sources in a Pager and
 * exposes only each item's attributes. Purchasing turns thrown errors into a Failure result.
 */
package com.ctc.media.domain.features.user.purchase

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map

import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.features.user.purchase.models.PurchaseTrackDetails

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class UserPurchasesInteractorImpl(
    private val repo: UserAccountPurchasedTrackRepository
) : UserPurchasesInteractor {

    /**
     * The factory runs again after each invalidation, so it builds a new repository source every
     * time; pages request 15 items.
     */
    override fun getUserPurchases(): Flow<PagingData<PurchaseTrackDetails>> = Pager(
        config = PagingConfig(pageSize = 15),
        pagingSourceFactory = { repo.userAccountPurchaseTracksPaging() }
    ).flow
        .map { pagedData -> pagedData.map { purchase -> purchase.attributes } }

    override suspend fun purchaseTrack(trackId: Int): CoroutineResult<Unit> = try {
        repo.purchaseTrack(trackId)
        CoroutineResult.Success(Unit)
    } catch (ce: CancellationException) {
        // Rethrown so that coroutine cancellation still propagates instead of being reported as a
        // failed purchase.
        throw ce
    } catch (e: Throwable) {
        CoroutineResult.Failure(e)
    }
}
