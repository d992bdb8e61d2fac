/*
 * Contract for paging a season's tracks, loading one track by id, and loading one track per
 * project, each returned as a NetworkModelDto.
 */
package com.ctc.media.sdk.projects.datasources

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.projects.models.dto.TrackDto

interface TrackDataSource {

    suspend fun getTracks(seasonId: Int, nextPageToken: String?): NetworkModelDto<List<TrackDto>>
    suspend fun getTrack(trackId: Int): NetworkModelDto<TrackDto>
    suspend fun getPreviousTrack(projectId: Int): NetworkModelDto<TrackDto>
}
