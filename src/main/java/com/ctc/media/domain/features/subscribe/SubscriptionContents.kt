/*
 * Serializable value holding a subscription's duration string and integer id, compared by value.
 */
package com.ctc.media.domain.features.subscribe

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionContents(
    val durationIso: String,
    val id: Int
)
