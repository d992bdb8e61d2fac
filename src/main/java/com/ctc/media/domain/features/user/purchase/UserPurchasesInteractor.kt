/*
 * The domain-facing purchase API: a paged stream of track details, and a purchase call that
 * reports failure as a result rather than throwing.
 */
package com.ctc.media.domain.features.user.purchase

import androidx.paging.PagingData

import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.features.user.purchase.models.PurchaseTrackDetails

import kotlinx.coroutines.flow.Flow

interface UserPurchasesInteractor {
    fun getUserPurchases(): Flow<PagingData<PurchaseTrackDetails>>

    suspend fun purchaseTrack(trackId: Int): CoroutineResult<Unit>
}
