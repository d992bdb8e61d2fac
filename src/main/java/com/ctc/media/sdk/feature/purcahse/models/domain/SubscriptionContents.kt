/*
 * Serializable pair of an integer id and a duration string, kept unparsed; both fields lack
 * defaults, so each must be present.
 */
package com.ctc.media.sdk.feature.purcahse.models.domain

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionContents(
    val durationIso: String,
    val id: Int
)
