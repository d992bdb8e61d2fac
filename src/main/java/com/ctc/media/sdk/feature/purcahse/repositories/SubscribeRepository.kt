package com.ctc.media.sdk.feature.purcahse.repositories

import com.ctc.media.sdk.feature.purcahse.models.domain.SubscribeProducts

/**
 * Contract for loading subscription products; the first two calls report failure inside Result,
 * while sending changes has no Result wrapper.
 */
interface SubscribeRepository {
    /**
     * success: [List<SubscribeProducts>]
     * fail: [Throwable]
     * */
    suspend fun getSubscribeProducts(): Result<List<SubscribeProducts>>

    /**
     * get subscription details by id
     * @param [id] subscription servcie id
     * response
     * success: [SubscribeProducts]
     * fail: [Throwable]
     * */
    suspend fun getSubscribeProductById(id: String): Result<SubscribeProducts>
    /**
     * send changes for subscription with autoRenewal true/false
     * @param id subscription id with integer type
     * @param autoRenewal auto renewal for subscription
     * */
    suspend fun sendSubscriptionChanges(id: Int, autoRenewal: Boolean)
}
