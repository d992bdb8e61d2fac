package com.ctc.media.data.domain.meta.season

import com.ctc.media.data.domain.meta.season.model.SeasonDto
import com.ctc.media.sdk.models.NetworkModelDto

/**
 * Represents an operation to follow with seasons.
 */
interface SeasonService {
    /**
     * Call to get seasons.
     *
     * @param projectId Project id.
     * @param nextPageToken Paging cursor.
     * @return Paged list of seasons.
     */
    suspend fun getSeasons(projectId: Int, nextPageToken: String?): NetworkModelDto<List<SeasonDto>>

    /**
     * Call to get season info.
     *
     * @param seasonId Season id.
     * @return Object of seasons.
     */
    suspend fun getSeason(seasonId: Int): NetworkModelDto<SeasonDto>
}
