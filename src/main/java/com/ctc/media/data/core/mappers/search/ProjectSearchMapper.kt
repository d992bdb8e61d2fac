/*
 * Converts a project search DTO into a ProjectEntity, using -1 when the project id is missing and
 * an empty string when any text field is missing.
 */
package com.ctc.media.data.core.mappers.search

import com.ctc.media.data.domain.search.ProjectSearchDto
import com.ctc.media.domain.features.search.model.ProjectEntity
import com.ctc.media.sdk.core.ModelMapper

class ProjectSearchMapper : ModelMapper<ProjectSearchDto, ProjectEntity> {

    override fun map(dto: ProjectSearchDto): ProjectEntity =
        ProjectEntity(
            projectId = dto.projectId ?: -1,
            image = dto.imageUrl ?: "",
            title = dto.title ?: "",
            description = dto.description ?: "",
        )
}
