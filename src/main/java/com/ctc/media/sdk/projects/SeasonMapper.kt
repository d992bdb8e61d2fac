/*
 * Turns a season DTO from the network into the domain Season, copying the id and moving number,
 * title, description and projectId from the DTO's attributes into SeasonDetails field by field.
 */
package com.ctc.media.sdk.projects

import com.ctc.media.sdk.projects.models.domain.Season
import com.ctc.media.sdk.projects.models.domain.SeasonDetails
import com.ctc.media.sdk.projects.models.dto.SeasonDetailsDto
import com.ctc.media.sdk.projects.models.dto.SeasonDto

object SeasonMapper {

    fun map(dto: SeasonDto): Season =
        dto.convertToSeason()

    private fun SeasonDto.convertToSeason(): Season =
        Season(id, attributes.convertToSeasonDetails())

    private fun SeasonDetailsDto.convertToSeasonDetails(): SeasonDetails =
        SeasonDetails(
            number = number,
            title = title,
            description = description,
            projectId = projectId
        )
}
