/*
 * Holds one bundle entry decoded by kotlinx.serialization; every field defaults to null, so absent
 * JSON keys still decode.
 */
package com.ctc.media.data.domain.topUpBalance

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopUpBalanceBundleContentDto(
    val amount: Int? = null,
    val id: Int? = null,
    @SerialName("virtual_currency")
    val virtualCurrency: TopUpBalanceVirtualCurrencyDto? = null
)
