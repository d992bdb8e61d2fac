/*
 * Pairs a season id with its fields, decoded from the nested JSON object under attributes.
 */
package com.ctc.media.sdk.projects.models.dto

import kotlinx.serialization.Serializable

@Serializable
data class SeasonDto(val id: Int, val attributes : SeasonDetailsDto)
