/*
 * Serializable search response with the current page token, an optional next-page token and
 * optional ProjectSearchDto items.
 */
package com.ctc.media.data.domain.search

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SearchResponse(
    @SerialName("page_token") val pageToken: String,
    @SerialName("next_page_token") val nextPageToken: String?,
    @SerialName("items") val items: List<ProjectSearchDto>?
)
