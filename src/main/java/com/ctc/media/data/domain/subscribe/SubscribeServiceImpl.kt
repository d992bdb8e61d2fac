/*
 * Implements the subscription service on top of SDKApiClient. Both reads send a GET to the same
 * products endpoint and differ only in the query filter. The write sends a PATCH with a serialized
 * auto-renewal body. Each call's response serializer is inferred from its declared return type
 * through serializer().
 */
package com.ctc.media.data.domain.subscribe

import com.ctc.media.sdk.feature.purcahse.models.dto.SubscribeProductsDto
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.serializer
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.SDKApiClient
import io.ktor.http.HttpMethod

class SubscribeServiceImpl(
    private val apiClient: SDKApiClient,
) : SubscribeService {

    override suspend fun getSubscribeProduct(): NetworkModelDto<List<SubscribeProductsDto>> {
        return apiClient.executeOperation<Unit, _>(
            method = HttpMethod.Get,
            path = "/api/private/v1/products",
            queryParameters = mapOf(SUBSCRIPTION_KEY to SUBSCRIPTION_VALUE),
            responseSerializer = serializer()
        )
    }

    /**
     * The id string is sent unchanged as the product_ids query value, and the response is still
     * decoded as a list.
     */
    override suspend fun getSubscribeProductById(id: String): NetworkModelDto<List<SubscribeProductsDto>> {
        return apiClient.executeOperation<Unit, _>(
            method = HttpMethod.Get,
            path = "/api/private/v1/products",
            queryParameters = mapOf(PRODUCT_IDS to id),
            responseSerializer = serializer()
        )
    }

    override suspend fun sendSubscriptionChanges(
        id: Int,
        autoRenewal: Boolean
    ) {
        // The request body has an explicit serializer, and the response is deserialized as Unit,
        // so nothing is returned to the caller.
        apiClient.executeOperation(
            method = HttpMethod.Patch,
            path = "/api/private/v1/users/subscriptions/$id",
            resourceForSend = AutorenewalPatchRequest(
                autoRenewal = autoRenewal
            ),
            requestSerializer = AutorenewalPatchRequest.serializer(),
            responseSerializer = Unit.serializer()
        )
    }

    /**
     * type=subscription narrows the product list, and product_ids selects products by id.
     */
    companion object {
        const val SUBSCRIPTION_KEY = "type"
        const val SUBSCRIPTION_VALUE = "subscription"
        const val PRODUCT_IDS = "product_ids"
    }

}
