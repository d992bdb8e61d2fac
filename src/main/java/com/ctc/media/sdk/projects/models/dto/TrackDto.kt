/*
 * Serializable track record pairing a numeric id with nested attribute details.
 */
package com.ctc.media.sdk.projects.models.dto

import kotlinx.serialization.Serializable

@Serializable
data class TrackDto(
    val id: Int,
    val attributes: TrackDetailsDto
)
