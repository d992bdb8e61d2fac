/*
 * Serializable currency record of integer id, code string and title; no defaults, so decoding
 * needs all three fields.
 */
package com.ctc.media.sdk.feature.purcahse.models.domain

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionCurrency(
    val id: Int,
    val codeIso4217: String,
    val title: String
)
