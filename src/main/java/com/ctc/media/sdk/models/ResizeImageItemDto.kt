/*
 * Serializable record pairing an image URL with its integer width and height.
 */
package com.ctc.media.sdk.models

import kotlinx.serialization.Serializable

@Serializable
data class ResizeImageItemDto(
    val width: Int,
    val height: Int,
    val url: String,
)
