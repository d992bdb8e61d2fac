/*
 * Wraps PurchaseDetailsDto as attributes, alongside a nullable id and type.
 */
package com.ctc.media.sdk.projects.models.dto

import kotlinx.serialization.Serializable

@Serializable
data class PurchasedTrackDto(
    val id: Int?,
    val type: String?,
    val attributes:PurchaseDetailsDto
)
