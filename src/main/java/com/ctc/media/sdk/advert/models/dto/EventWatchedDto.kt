/*
 * Serializable record holding an integer id, a type string and nested attributes.
 */
package com.ctc.media.sdk.advert.models.dto

import kotlinx.serialization.Serializable

@Serializable
data class EventWatchedDto(
    val id: Int,
    val type: String,
    val attributes: EventWatchedDtoAttributes
)
