/*
 * Holds a project's name and description, plus an optional thumbnail URL and image gallery.
 */
package com.ctc.media.sdk.feed.feature

import com.ctc.media.sdk.projects.models.domain.ImageGallery

public data class FeedProjectInfo(
    val projectName: String,
    val projectDescription: String,
    val projectThumbnailUrl: String?,
    val projectImageGallery: ImageGallery?
)
