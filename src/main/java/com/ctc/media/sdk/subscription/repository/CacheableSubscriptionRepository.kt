/*
 * Answers whether the subscription is active by requesting it from the data source and waiting at
 * most MILLIS_TO_WAIT_FORCE milliseconds. A failed or late request yields the value stored by the
 * last successful request. When the session service is a SessionServiceImpl, each change of
 * session user resets that stored value to false.
 */
package com.ctc.media.sdk.subscription.repository

import com.ctc.media.sdk.session.SessionService
import com.ctc.media.sdk.session.SessionServiceImpl
import com.ctc.media.sdk.subscription.datasource.SubscriptionDataSource
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withTimeoutOrNull

private const val MILLIS_TO_WAIT_FORCE = 300L

class CacheableSubscriptionRepository(
    val dataSource: SubscriptionDataSource,
    sessionService: SessionService
) : SubscriptionRepository, CoroutineScope {

    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    private var lastSubscriptionActiveness = false

    init {
        // Forget the cached activeness whenever the session user changes
        (sessionService as? SessionServiceImpl)?.sessionFlow
            ?.distinctUntilChanged { old, new -> old?.uid == new?.uid }
            ?.onEach {
                lastSubscriptionActiveness = false
            }
            ?.launchIn(this)
    }

    override suspend fun getSubscriptionActiveness() = loadSubscription()

    private suspend fun loadSubscription(): Boolean {
        // The request runs in this repository's scope, not the caller's. A timed-out request
        // therefore keeps running and can still update the cached value later.
        val requestDeferred = async(Dispatchers.IO) {
            try {
                (dataSource.getSubscriptionActiveness().data).also {
                    lastSubscriptionActiveness = it.isActive
                }.isActive
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A null result makes the timeout block return null, so the cached value is
                // returned at once.
                null
            }
        }

        // Falls back to the cached value if the request fails or is too slow
        return withTimeoutOrNull(MILLIS_TO_WAIT_FORCE) {
            requestDeferred.await()
        } ?: lastSubscriptionActiveness
    }
}
