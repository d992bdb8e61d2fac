/*
 * Plain holder for a video element's id, source URL and type string.
 */
package com.ctc.media.sdk.projects.models.domain

data class ElementVideo(
    val id: Int,
    val originUrl: String,
    val type: String
)
