/*
 * Serializable pairing of an image URL with its size; the nested ImageSize must stay serializable.
 */
package com.ctc.media.sdk.projects.models.domain

import kotlinx.serialization.Serializable

@Serializable
data class ResizeImageItem(
    val size: ImageSize,
    val url: String
)
