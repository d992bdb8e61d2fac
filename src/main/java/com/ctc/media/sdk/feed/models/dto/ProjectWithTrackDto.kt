/*
 * Serializable wrapper pairing a required list of FeedDto entries with optional meta.
 */
package com.ctc.media.sdk.feed.models.dto

import com.ctc.media.sdk.models.MetaDto
import kotlinx.serialization.Serializable

@Serializable
internal data class ProjectWithTrackDto(
    val data: List<FeedDto>,
    val meta: MetaDto?
)
