/*
 * A Paging source of purchased tracks keyed by String page tokens, plus a suspend purchase by
 * track id.
 */
package com.ctc.media.sdk.purchase

import androidx.paging.PagingSource
import com.ctc.media.sdk.purchase.models.domain.PurchasedTrack

interface UserAccountPurchasedTrackRepository {

    fun userAccountPurchaseTracksPaging(): PagingSource<String, PurchasedTrack>

    suspend fun purchaseTrack(trackId: Int)
}
