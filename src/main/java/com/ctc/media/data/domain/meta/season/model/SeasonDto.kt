/*
 * Serializable season record that pairs an id with its SeasonDetailsDto attributes.
 */
package com.ctc.media.data.domain.meta.season.model

import kotlinx.serialization.Serializable

@Serializable
data class SeasonDto(
    val id: Int,
    val attributes: SeasonDetailsDto,
)
