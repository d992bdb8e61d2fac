/*
 * Serializable integer rate plus a currency code, whose JSON key is virtual_currency_code.
 */
package com.ctc.media.data.domain.appSettings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdvertRate(
    val rate: Int,
    @SerialName("virtual_currency_code")
    val currencyCode: String,
)
