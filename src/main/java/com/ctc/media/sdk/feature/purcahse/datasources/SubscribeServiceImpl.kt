/*
 * Implements SubscribeDataSource by passing the held StoriesNetwork to the top-level request
 * functions and unwrapping each StoriesResponse to its value, so callers see only the decoded
 * payload.
 */
package com.ctc.media.sdk.feature.purcahse.datasources

import com.ctc.media.sdk.feature.purcahse.models.dto.SubscribeProductsDto
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork

internal class SubscribeServiceImpl(private val network: StoriesNetwork) : SubscribeDataSource {
    /**
     * Resolves to the top-level getSubscribeProduct only because the argument lists differ; if
     * both had the same parameters, this member would call itself.
     */
    override suspend fun getSubscribeProduct(): NetworkModelDto<List<SubscribeProductsDto>> =
        getSubscribeProduct(network).value

    override suspend fun getSubscribeProductById(id: String): NetworkModelDto<List<SubscribeProductsDto>> =
        getSubscribeProductById(network, id).value

    override suspend fun sendSubscriptionChanges(id: Int, autoRenewal: Boolean) {
        sendSubscriptionChanges(network, id, autoRenewal)
    }

    companion object {
        /**
         * Query parameter name used by the getSubscribeProductById request.
         */
        const val PRODUCT_IDS = "product_ids"
        const val SUBSCRIPTION_KEY = "type"
        const val SUBSCRIPTION_VALUE = "subscription"
        const val AUTO_RENEWAL_KEY = "auto_renewal"
    }
}
