/*
 * Contract for loading a project's seasons a page at a time, or one season by id, as
 * NetworkModelDto envelopes.
 */
package com.ctc.media.sdk.projects.datasources

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.projects.models.dto.SeasonDto

interface SeasonDataSource {
    suspend fun getSeasons(projectId: Int, nextPageToken: String?): NetworkModelDto<List<SeasonDto>>
    suspend fun getSeason(seasonId: Int): NetworkModelDto<SeasonDto>
}
