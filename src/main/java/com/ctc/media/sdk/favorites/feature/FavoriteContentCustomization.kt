/*
 * Holds the subscription badge drawable id, defaulting to the SDK's own resource.
 */
package com.ctc.media.sdk.favorites.feature

import com.ctc.media.sdk.R

data class FavoriteContentCustomization(
    val subscriptionBadgeResId: Int = R.drawable.subscription_badge
)
