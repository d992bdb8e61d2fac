package com.ctc.media.sdk.subscription.repository

/**
 * Reports whether the subscription is active, suspending while this is determined.
 */
interface SubscriptionRepository {
    suspend fun getSubscriptionActiveness(): Boolean
}
