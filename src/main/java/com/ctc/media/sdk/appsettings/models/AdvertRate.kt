/*
 * Serializable advert rate whose currency code maps to the virtual_currency_code key.
 */
package com.ctc.media.sdk.appsettings.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdvertRate(
    val rate: Int,
    @SerialName("virtual_currency_code") val currencyCode: String
)
