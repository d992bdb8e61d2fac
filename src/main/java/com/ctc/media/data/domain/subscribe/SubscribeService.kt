/*
 * Contract for the network calls behind the subscription repository: listing subscription
 * products, fetching products by id, and patching a subscription's auto-renewal flag.
 */
package com.ctc.media.data.domain.subscribe

import com.ctc.media.sdk.feature.purcahse.models.dto.SubscribeProductsDto
import com.ctc.media.sdk.models.NetworkModelDto

interface SubscribeService {

    suspend fun getSubscribeProduct(): NetworkModelDto<List<SubscribeProductsDto>>

    suspend fun getSubscribeProductById(id: String): NetworkModelDto<List<SubscribeProductsDto>>

    suspend fun sendSubscriptionChanges(id: Int, autoRenewal: Boolean)
}
