/*
 * Media kind of a final cover, written as "image" or "video", while Unknown keeps its own name.
 */
package com.ctc.media.sdk.projects.models.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FinalCoverViewType {
    Unknown, @SerialName("image") Image, @SerialName("video") Video
}
