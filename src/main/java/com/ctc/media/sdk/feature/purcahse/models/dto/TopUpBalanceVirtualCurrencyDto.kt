/*
 * Holds a virtual currency's code, id and title; each field defaults to null, so absent JSON keys
 * decode as null.
 */
package com.ctc.media.sdk.feature.purcahse.models.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopUpBalanceVirtualCurrencyDto(
    @SerialName("code")
    val code: String? = null,
    @SerialName("id")
    val id: Int? = null,
    @SerialName("title")
    val title: String? = null
)
