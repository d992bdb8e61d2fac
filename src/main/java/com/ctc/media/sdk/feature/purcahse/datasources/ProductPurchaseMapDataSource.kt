/*
 * Passes a purchase request to the network's initPurchase call and returns the decoded body
 * without its StoriesResponse wrapper.
 */
package com.ctc.media.sdk.feature.purcahse.datasources

import com.ctc.media.sdk.feature.purcahse.models.dto.PurchaseProductWebResponse
import com.ctc.media.sdk.feature.purcahse.models.dto.req.PurchaseProductWebRequest
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork

internal class ProductPurchaseMapDataSource(
    private val network: StoriesNetwork,
) {
    /**
     * Errors from the POST surface as exceptions, not as a null result.
     */
    suspend fun initPurchase(request: PurchaseProductWebRequest): NetworkModelDto<PurchaseProductWebResponse> {
        return network.initPurchase(request).value
    }
}
