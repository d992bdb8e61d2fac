/*
 * Serializable virtual currency record whose code, id and title each default to null.
 */
package com.ctc.media.data.domain.topUpBalance

import kotlinx.serialization.Serializable

@Serializable
data class TopUpBalanceVirtualCurrencyDto(
    val code: String? = null,
    val id: Int? = null,
    val title: String? = null,
)
