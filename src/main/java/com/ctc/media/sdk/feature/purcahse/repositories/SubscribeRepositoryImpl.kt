/*
 * Turns the subscription data source's responses into domain products and wraps the two read calls
 * in Result. Each raw item goes through the mapper, and any exception is caught and returned as
 * Result.failure instead of being thrown.
 */
package com.ctc.media.sdk.feature.purcahse.repositories

import com.ctc.media.sdk.feature.purcahse.SubscribeMapper
import com.ctc.media.sdk.feature.purcahse.datasources.SubscribeDataSource
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscribeProducts

internal class SubscribeRepositoryImpl(
    private val subscribeService: SubscribeDataSource,
    private val mapper: SubscribeMapper,
) : SubscribeRepository {

    override suspend fun getSubscribeProducts(): Result<List<SubscribeProducts>> {
        return try {
            // After mapping, products whose subscriptionContents is null are dropped. If every
            // item is dropped, the result is a success holding an empty list, not a failure.
            val response = subscribeService.getSubscribeProduct().data
                .map { mapper.map(it) }
                .filter { it.attributes.subscriptionContents != null }
            Result.success(response)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun getSubscribeProductById(id: String): Result<SubscribeProducts> {
        return try {
            // first() throws NoSuchElementException when the data list is empty, and the catch
            // below returns that as a failure. Any extra items after the first are mapped and then
            // ignored.
            val response = subscribeService.getSubscribeProductById(id).data
                .map { mapper.map(it) }
                .first()
            Result.success(response)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun sendSubscriptionChanges(id: Int, autoRenewal: Boolean) {
        // This call has no try/catch, so unlike the two getters its exceptions reach the caller.
        subscribeService.sendSubscriptionChanges(id, autoRenewal)
    }
}
