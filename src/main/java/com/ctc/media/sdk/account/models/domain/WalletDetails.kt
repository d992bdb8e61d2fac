/*
 * Serializable wallet record holding an integer id, a required currency and an integer amount.
 */
package com.ctc.media.sdk.account.models.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class WalletDetails(
    val id: Int,
    @SerialName("virtual_currency")
    val virtualCurrency: VirtualCurrency,
    val amount: Int,
)
