/*
 * Data access for purchases: a String-keyed paging source of purchased tracks and a suspending
 * purchase call.
 */
package com.ctc.media.domain.features.user.purchase

import androidx.paging.PagingSource

import com.ctc.media.domain.features.user.purchase.models.PurchasedTrack

interface UserAccountPurchasedTrackRepository {
    fun userAccountPurchaseTracksPaging(): PagingSource<String, PurchasedTrack>

    suspend fun purchaseTrack(trackId: Int)
}
