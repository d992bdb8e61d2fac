/*
 * Holds one project's id, optional gallery, optional deep link, its track models and optional
 * content type.
 */
package com.ctc.media.stories_android.blocks.projects.models

import com.ctc.media.sdk.models.ContentType
import com.ctc.media.sdk.projects.models.domain.ImageGallery

data class ProjectSection(
    val projectId: Int,
    val projectGallery: ImageGallery?,
    val projecDeepLink: String?,
    val tracks: List<TrackVM>,
    val contentType: ContentType?
)
