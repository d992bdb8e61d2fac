/*
 * Serializable wallet balance: an integer amount of one VirtualCurrency.
 */
package com.ctc.media.domain.features.user.account.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WalletDetails(
    val id: Int,
    @SerialName("virtual_currency")
    val virtualCurrency: VirtualCurrency,
    val amount: Int,
)
