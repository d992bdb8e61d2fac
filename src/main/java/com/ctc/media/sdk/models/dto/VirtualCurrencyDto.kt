/*
 * Serializable record with three nullable fields, so each may hold null after decoding.
 */
package com.ctc.media.sdk.models.dto

import kotlinx.serialization.Serializable

@Serializable
data class VirtualCurrencyDto(
    val id: Int?,
    val code: String?,
    val title: String?,
)
