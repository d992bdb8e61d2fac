/*
 * Serializable currency value made of an integer id, code string and title.
 */
package com.ctc.media.domain.features.subscribe

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionCurrency(
    val id: Int,
    val codeIso4217: String,
    val title: String
)
