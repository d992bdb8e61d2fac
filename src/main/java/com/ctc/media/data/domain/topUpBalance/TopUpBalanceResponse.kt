/*
 * Serializable tariff entry whose fields default to null when the JSON omits them.
 */
package com.ctc.media.data.domain.topUpBalance

import kotlinx.serialization.Serializable

@Serializable
data class TopUpBalanceResponse(
    val id: Int? = null,
    val attributes: TopUpBalanceAttributesDto? = null,
    val type: String? = null,
)
