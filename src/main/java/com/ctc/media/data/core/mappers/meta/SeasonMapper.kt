/*
 * Converts a season DTO to the domain Season by copying the id and each attribute field unchanged,
 * with no defaults, checks or derived values. map delegates to convertToSeason, which builds the
 * nested SeasonDetails from the DTO's attributes through convertToSeasonDetails.
 */
package com.ctc.media.data.core.mappers.meta

import com.ctc.media.data.domain.meta.season.model.SeasonDetailsDto
import com.ctc.media.data.domain.meta.season.model.SeasonDto
import com.ctc.media.domain.features.project.models.Season
import com.ctc.media.domain.features.project.models.SeasonDetails
import com.ctc.media.sdk.core.ModelMapper

/**
 * @suppress
 */
class SeasonMapper : ModelMapper<SeasonDto, Season> {

    override fun map(dto: SeasonDto): Season {
        return convertToSeason(dto = dto)
    }

    private fun convertToSeason(dto: SeasonDto): Season {
        return with(dto) {
            Season(
                id = id,
                attributes = convertToSeasonDetails(dto.attributes)
            )
        }
    }

    private fun convertToSeasonDetails(dto: SeasonDetailsDto): SeasonDetails {
        return with(dto) {
            SeasonDetails(
                number = number,
                projectId = projectId,
                title = title,
                description = description
            )
        }
    }
}
