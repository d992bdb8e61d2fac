/*
 * Turns a domain Project into a flat view model for display. It copies the title, cover, gallery
 * and content type, and takes the deep link from a caller-supplied factory.
 */
package com.ctc.media.sdk.favorites.models.domain

import com.ctc.media.sdk.models.ContentType
import com.ctc.media.sdk.projects.models.domain.Project
import com.ctc.media.sdk.projects.models.domain.ResizeImageItem
import com.ctc.media.sdk.utils.getProjectId

data class ProjectVM(
    val widgetId: Int,
    val projectName: String,
    val coverUrl: String,
    val gallery: List<ResizeImageItem>,
    val deepLink: String,
    val projectId: Int? = deepLink.getProjectId(),
    val contentType: ContentType,
) {

    companion object {

        /**
         * The cover is the URL of the first gallery resize, or an empty string when there is no
         * gallery or resize. projectId comes from the link that linkFactory builds from
         * project.id, not from the project itself.
         */
        fun fromProject(project: Project, linkFactory: (Int) -> String): ProjectVM {
            return ProjectVM(
                widgetId = project.id,
                projectName = project.attributes.title,
                coverUrl = project.attributes.imageGallery?.resizes?.firstOrNull()?.url ?: "",
                gallery = project.attributes.imageGallery?.resizes ?: emptyList(),
                deepLink = linkFactory.invoke(project.id),
                contentType = project.attributes.contentType,
            )
        }

    }

}
