/*
 * Contract for loading subscription products, either all or filtered by id, and for switching a
 * subscription's auto-renewal; it returns decoded payloads rather than raw responses.
 */
package com.ctc.media.sdk.feature.purcahse.datasources

import com.ctc.media.sdk.feature.purcahse.models.dto.SubscribeProductsDto
import com.ctc.media.sdk.models.NetworkModelDto

internal interface SubscribeDataSource {

    suspend fun getSubscribeProduct(): NetworkModelDto<List<SubscribeProductsDto>>

    suspend fun getSubscribeProductById(id: String): NetworkModelDto<List<SubscribeProductsDto>>

    suspend fun  sendSubscriptionChanges(id: Int, autoRenewal: Boolean)
}
