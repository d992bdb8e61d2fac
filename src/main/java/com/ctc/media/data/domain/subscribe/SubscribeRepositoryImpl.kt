/*
 * Adapts the subscribe service to the repository interface: each read fetches DTOs, maps them
 * through SubscribeMapper and wraps the outcome in CoroutineResult, so network and mapping errors
 * come back as Failure values instead of escaping. Cancellation is rethrown so coroutine
 * cancellation still propagates, while the write call is passed straight through without any
 * wrapping.
 */
package com.ctc.media.data.domain.subscribe

import com.ctc.media.data.core.mappers.subscribe.SubscribeMapper
import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.interfaces.SubscribeRepository
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscribeProducts
import java.util.concurrent.CancellationException

class SubscribeRepositoryImpl  constructor(
    private val subscribeService: SubscribeService,
    private val mapper: SubscribeMapper,
) : SubscribeRepository {

    /**
     * Products whose mapped attributes have no subscriptionContents are dropped, so a response
     * with none left still yields Success with an empty list.
     */
    override suspend fun getSubscribeProducts(): CoroutineResult<List<SubscribeProducts>> = try {
        subscribeService.getSubscribeProduct().data
            .map { mapper.map(dto = it) }
            .filter { it.attributes.subscriptionContents != null }
            .let { CoroutineResult.Success(value = it) }

    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        CoroutineResult.Failure(
            value = error
        )
    }

    /**
     * On an empty response list, first() throws NoSuchElementException, which the Throwable branch
     * turns into a Failure.
     */
    override suspend fun getSubscribeProductById(id: String): CoroutineResult<SubscribeProducts> = try {
        subscribeService.getSubscribeProductById(id).data
            .map { mapper.map(dto = it) }
            .first()
            .let { CoroutineResult.Success(value = it) }

    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        CoroutineResult.Failure(
            value = error
        )
    }

    override suspend fun sendSubscriptionChanges(id: Int, autoRenewal: Boolean) {
        subscribeService.sendSubscriptionChanges(
            id = id,
            autoRenewal = autoRenewal
        )
    }
}
