/*
 * Turns a domain Project into a display model with a title, cover, gallery, content type and
 * generated deep link.
 */
package com.ctc.media.stories_android.blocks.projects.models

import com.ctc.media.domain.LinkFactory
import com.ctc.media.domain.extensions.projectId
import com.ctc.media.domain.projectLink
import com.ctc.media.sdk.models.ContentType
import com.ctc.media.sdk.projects.models.domain.Project
import com.ctc.media.sdk.projects.models.domain.ResizeImageItem

/**
 * When projectId is not passed, its default is computed from the deepLink argument through the
 * projectId extension.
 */
data class ProjectVM(
    val widgetId: Int,
    val projectName: String,
    val coverUrl: String,
    val gallery: List<ResizeImageItem>,
    val deepLink: String,
    val projectId: Int? = deepLink.projectId,
    val contentType: ContentType
) {
    companion object {
        fun fromProject(project: Project, linkFactory: LinkFactory) : ProjectVM {
            // projectId is omitted, so it is derived from the link built for project.id. With no
            // gallery, coverUrl is empty and gallery is an empty list.
            return ProjectVM(
                widgetId = project.id,
                projectName = project.attributes.title,
                coverUrl = project.attributes.imageGallery?.resizes?.firstOrNull()?.url ?: "",
                gallery = project.attributes.imageGallery?.resizes ?: emptyList(),
                deepLink = linkFactory.projectLink(project.id),
                contentType = project.attributes.contentType
            )
        }
    }
}
