/*
 * Serializable image dimensions; aspectRatio is stored as given, never computed from width and
 * height.
 */
package com.ctc.media.sdk.projects.models.domain

import kotlinx.serialization.Serializable

@Serializable
data class ImageSize(
    val width: Int,
    val height: Int,
    val aspectRatio: Float
)
