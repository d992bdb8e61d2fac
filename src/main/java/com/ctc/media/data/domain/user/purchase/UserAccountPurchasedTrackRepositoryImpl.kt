/*
 * Repository for a user's purchased tracks: it hands out a paging source that reads purchases
 * through the account service and mapper, and forwards a track purchase to the same service.
 */
package com.ctc.media.data.domain.user.purchase

import androidx.paging.PagingSource
import com.ctc.media.data.core.mappers.user.purchase.UserAccountPurchasesMapper
import com.ctc.media.data.domain.user.UserAccountService
import com.ctc.media.data.domain.user.purchase.datasource.UserAccountPurchasedTracksPagingSource
import com.ctc.media.domain.features.user.purchase.UserAccountPurchasedTrackRepository
import com.ctc.media.domain.features.user.purchase.models.PurchasedTrack

internal class UserAccountPurchasedTrackRepositoryImpl(
    private val service: UserAccountService,
    private val mapper: UserAccountPurchasesMapper,
) : UserAccountPurchasedTrackRepository {

    /**
     * A new source is built on every call, so this can serve as a Pager source factory.
     */
    override fun userAccountPurchaseTracksPaging(): PagingSource<String, PurchasedTrack> =
        UserAccountPurchasedTracksPagingSource(
            service = service,
            mapper = mapper,
        )

    override suspend fun purchaseTrack(trackId: Int) {
        service.purchaseTrack(trackId)
    }
}
