/*
 * Carries the integer amount attached to a watched event.
 */
package com.ctc.media.sdk.advert.models

data class WatchedEvent(
    val amount: Int
)
