/*
 * Builds the domain Project from a project-with-details DTO, copying the id and converting the
 * nested attributes. Image gallery conversion comes from ImageGalleryMapperDelegate through Kotlin
 * class delegation, while the project link is produced by the injected LinkFactory from the
 * project id.
 */
package com.ctc.media.data.core.mappers.meta

import com.ctc.media.data.core.mappers.ImageGalleryMapper
import com.ctc.media.data.core.mappers.ImageGalleryMapperDelegate
import com.ctc.media.domain.LinkFactory
import com.ctc.media.domain.projectLink
import com.ctc.media.sdk.core.ModelMapper
import com.ctc.media.sdk.models.ContentType
import com.ctc.media.sdk.projects.models.domain.Project
import com.ctc.media.sdk.projects.models.domain.ProjectDetails
import com.ctc.media.sdk.projects.models.dto.ProjectDetailsDto
import com.ctc.media.sdk.projects.models.dto.ProjectWithDetailsDto

/**
 * @suppress
 */
class ProjectMapper(
    private val linkFactory: LinkFactory
) : ModelMapper<ProjectWithDetailsDto, Project>, ImageGalleryMapper by ImageGalleryMapperDelegate {

    override fun map(dto: ProjectWithDetailsDto): Project {
        return convertToProject(dto = dto)
    }

    private fun convertToProject(dto: ProjectWithDetailsDto): Project {
        return with(dto) {
            Project(
                id = id,
                attributes = convertToProjectDetails(id, dto.attributes)
            )
        }
    }

    /**
     * The outer project id is passed in because the link is built from it; a null image gives a
     * null gallery, and a missing content type falls back to AVOD.
     */
    private fun convertToProjectDetails(projectId: Int, dto: ProjectDetailsDto): ProjectDetails {
        return with(dto) {
            ProjectDetails(
                title = title,
                description = description,
                imageGallery = image?.let(::mapImageGallery),
                link = linkFactory.projectLink(projectId = projectId),
                contentType = contentType ?: ContentType.AVOD
            )
        }
    }
}
