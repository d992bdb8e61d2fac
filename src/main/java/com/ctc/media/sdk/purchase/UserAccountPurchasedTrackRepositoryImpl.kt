/*
 * Delegates to UserAccountDataSource. Purchases pass straight through, and paging wraps the same
 * service in a paging source.
 */
package com.ctc.media.sdk.purchase

import androidx.paging.PagingSource
import com.ctc.media.sdk.projects.datasources.UserAccountDataSource
import com.ctc.media.sdk.purchase.models.domain.PurchasedTrack

internal class UserAccountPurchasedTrackRepositoryImpl(
    private val service: UserAccountDataSource,
) : UserAccountPurchasedTrackRepository {

    /**
     * Returns a new instance on each call, since Paging cannot reuse a source once it has been
     * invalidated.
     */
    override fun userAccountPurchaseTracksPaging(): PagingSource<String, PurchasedTrack> {
        return UserAccountPurchasedTracksPagingSource(service)
    }

    override suspend fun purchaseTrack(trackId: Int) {
        service.purchaseTrack(trackId)
    }
}
