/*
 * Serializable viewing-history record; all three fields accept a JSON null.
 */
package com.ctc.media.sdk.viewinghistory.models.dto

import kotlinx.serialization.Serializable

@Serializable
data class ViewingHistoryDto(
    val attributes: ViewingHistoryAttributesDto?,
    val id: Int?,
    val type: String?,
)
