/*
 * Groups one project's gallery, deep link and content type with the view models of its tracks.
 */
package com.ctc.media.sdk.favorites.models.domain

import com.ctc.media.sdk.models.ContentType
import com.ctc.media.sdk.projects.models.domain.ImageGallery

data class ProjectSection(
    val projectId: Int,
    val projectGallery: ImageGallery?,
    val projecDeepLink: String?,
    val tracks: List<TrackVM>,
    val contentType: ContentType?
)
