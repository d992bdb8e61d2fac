/*
 * Holds one decoded wallet entry: its id, the virtual currency it holds, and an integer amount.
 */
package com.ctc.media.sdk.projects.models.dto

import com.ctc.media.sdk.models.dto.VirtualCurrencyDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WalletDetailsDto(

    val id: Int,

    @SerialName("virtual_currency")
    val virtualCurrency: VirtualCurrencyDto,

    val amount: Int
)
