/*
 * Starts a product purchase by POSTing an optional request to a fixed private path through the
 * injected SDK client and decoding the wrapped purchase response.
 */
package com.ctc.media.data.domain.topUpBalance.datasource

import com.ctc.media.data.domain.topUpBalance.models.PurchaseProductWebRequest
import com.ctc.media.data.domain.topUpBalance.models.PurchaseProductWebResponse
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.SDKApiClient
import io.ktor.http.HttpMethod

class ProductPurchaseMapDataSource(
    private val apiClient: SDKApiClient,
) {

    suspend fun initPurchase(request: PurchaseProductWebRequest?): NetworkModelDto<PurchaseProductWebResponse> {
        val url = "/api/private/v1/product-purchase/map"

        return apiClient.executeOperation(
            method = HttpMethod.Post,
            path = url,
            queryParameters = null,
            headers = null,
            resourceForSend = request,
            requestSerializer = request?.let {
                // The serializer is supplied only when a request exists, so a null request passes
                // a null serializer alongside its null body.
                PurchaseProductWebRequest.serializer()
            },
            responseSerializer = NetworkModelDto.serializer(PurchaseProductWebResponse.serializer())
        )


    }
}
