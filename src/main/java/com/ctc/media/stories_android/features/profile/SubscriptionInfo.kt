/*
 * Carries a subscription's integer id as an immutable profile value.
 */
package com.ctc.media.stories_android.features.profile

data class SubscriptionInfo(
    val id: Int,
)
