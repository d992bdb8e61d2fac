/*
 * Converts a project DTO into the domain Project and fills defaults for optional fields. Image
 * gallery mapping comes from ImageGalleryMapperDelegate through Kotlin class delegation, so
 * mapImageGallery can be called here as a member. map is the only public entry point, and its
 * private extensions build Project from the DTO's id and attributes.
 */
package com.ctc.media.sdk.projects

import com.ctc.media.sdk.models.ContentType
import com.ctc.media.sdk.models.ImageGalleryDto
import com.ctc.media.sdk.projects.models.domain.ImageGallery
import com.ctc.media.sdk.projects.models.domain.Project
import com.ctc.media.sdk.projects.models.domain.ProjectDetails
import com.ctc.media.sdk.projects.models.dto.ProjectDetailsDto
import com.ctc.media.sdk.projects.models.dto.ProjectWithDetailsDto
import com.ctc.media.sdk.utils.ImageGalleryMapper
import com.ctc.media.sdk.utils.ImageGalleryMapperDelegate

object ProjectMapper : ImageGalleryMapper by ImageGalleryMapperDelegate {

    fun map(dto: ProjectWithDetailsDto): Project {
        return dto.convertToProject()
    }

    private fun ProjectWithDetailsDto.convertToProject(): Project {
        return Project(id, attributes.convertToProjectDetails(id))
    }

    private fun ProjectDetailsDto.convertToProjectDetails(projectId: Int): ProjectDetails {
        // Arguments bind by position to ProjectDetails' constructor. A null deeplink falls back to
        // an empty string, a null contentType becomes ContentType.AVOD, and a null image stays
        // null.
        return ProjectDetails(
            title,
            image?.let { mapImageGallery(it) },
            description,
            deeplink ?: "",
            contentType ?: ContentType.AVOD,
        )
    }

}
