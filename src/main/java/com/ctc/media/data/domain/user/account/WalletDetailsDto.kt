/*
 * Serializable wallet entry with an id, an integer amount and the currency read from
 * "virtual_currency".
 */
package com.ctc.media.data.domain.user.account

import com.ctc.media.sdk.models.dto.VirtualCurrencyDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WalletDetailsDto(
    val id: Int,
    @SerialName("virtual_currency")
    val virtualCurrency: VirtualCurrencyDto,
    val amount: Int,
)
