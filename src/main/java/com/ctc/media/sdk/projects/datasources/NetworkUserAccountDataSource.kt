/*
 * Adapts the StoriesNetwork client to UserAccountDataSource. Each read passes its page token
 * straight to the matching network call and returns the decoded body held in the response's value.
 * purchaseTrack wraps the track id in a PurchaseTrackRequest body. It turns an API error with code
 * 417 into ApiFixedError.SequentialUnblockingError and rethrows any other
 * StoriesOperationException unchanged.
 */
package com.ctc.media.sdk.projects.datasources

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.ApiFixedError
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.getApiError
import com.ctc.media.sdk.network.resources.StoriesOperationException
import com.ctc.media.sdk.projects.models.dto.PurchasedTrackDto
import com.ctc.media.sdk.projects.models.dto.UserAccountDto
import com.ctc.media.sdk.projects.models.dto.UserAccountIncomesDto

internal class NetworkUserAccountDataSource(
    private val network: StoriesNetwork
) : UserAccountDataSource {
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
        // The back end answers 417 when the previous episode has to be opened first.
        try {
            network.purchaseTrack(PurchaseTrackRequest(id)).value
        } catch (error: StoriesOperationException) {
            // When getApiError yields null or any code other than 417, the original exception is
            // rethrown as is.
            throw if (error.getApiError()?.code == 417) ApiFixedError.SequentialUnblockingError() else error
        }
    }
}
