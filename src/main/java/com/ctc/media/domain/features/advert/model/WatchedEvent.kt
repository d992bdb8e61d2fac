/*
 * Carries one integer amount for an advert-watched event.
 */
package com.ctc.media.domain.features.advert.model

data class WatchedEvent(
    val amount: Int
)
