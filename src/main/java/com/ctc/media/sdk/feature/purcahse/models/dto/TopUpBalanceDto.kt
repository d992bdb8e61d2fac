/*
 * Decoded top-up balance entry whose fields all default to null when their keys are absent.
 */
package com.ctc.media.sdk.feature.purcahse.models.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class TopUpBalanceDto(
    val id: Int? = null,
    val attributes: TopUpBalanceAttributesDto? = null,
    val type: String? = null,
)
