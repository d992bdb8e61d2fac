/*
 * Serializable feed entry where id and type may be null but attributes must be present.
 */
package com.ctc.media.sdk.feed.models.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class FeedDto(
    val id: Int?,
    val type: String?,
    val attributes: UserFeedDetailsDto
)
