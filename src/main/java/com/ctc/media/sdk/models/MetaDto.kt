/*
 * Holds the paging token read from the JSON key next_page_token, which may be null.
 */
package com.ctc.media.sdk.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MetaDto(
    @SerialName("next_page_token")
    val nextPageToken: String?,
)
