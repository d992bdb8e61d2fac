package com.ctc.media.domain.interfaces

import com.ctc.media.domain.CoroutineResult
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscribeProducts

/**
 * The read calls wrap their outcome in CoroutineResult, while sending subscription changes returns
 * nothing and reports failure only by throwing.
 */
interface SubscribeRepository {
    suspend fun sendSubscriptionChanges(id: Int, autoRenewal: Boolean)
    suspend fun getSubscribeProducts(): CoroutineResult<List<SubscribeProducts>>
    suspend fun getSubscribeProductById(id: String): CoroutineResult<SubscribeProducts>
}
