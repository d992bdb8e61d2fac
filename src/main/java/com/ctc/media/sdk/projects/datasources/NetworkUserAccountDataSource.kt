package com.ctc.media.sdk.projects.datasources

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.projects.models.dto.PurchasedTrackDto
import com.ctc.media.sdk.projects.models.dto.UserAccountDto
import com.ctc.media.sdk.projects.models.dto.UserAccountIncomesDto

internal class NetworkUserAccountDataSource(
    private val network: StoriesNetwork
) : UserAccountDataSource {
    /**
     * Each call hands back one page; pass the returned token to fetch the next, or null for the
     * first.
     */
    override suspend fun getUserAccounts(nextPageToken: String?): NetworkModelDto<UserAccountDto> {
        return network.getUserAccounts(nextPageToken).value
    }

    override suspend fun getUserAccountIncomes(nextPageToken: String?): NetworkModelDto<List<UserAccountIncomesDto>> {
        return network.getUserAccountIncomes(nextPageToken).value
    }

    override suspend fun getUserPurchasedTrack(nextPageToken: String?): NetworkModelDto<List<PurchasedTrackDto>> {
        return network.getUserPurchasedTrack(nextPageToken).value
    }

    override suspend fun purchaseTrack(id: Int) {
        // The response body is read only so that a failed request surfaces here; its value is
        // discarded.
        network.purchaseTrack(PurchaseTrackRequest(id)).value
    }
}
