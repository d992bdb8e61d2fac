/*
 * Implements the tracks repository on top of a track data source. Each call fetches DTOs from the
 * data source and turns them into domain tracks through the track mapper.
 */
package com.ctc.media.sdk.projects.repositories

import com.ctc.media.sdk.projects.TrackMapper
import com.ctc.media.sdk.projects.datasources.TrackDataSource
import com.ctc.media.sdk.projects.models.domain.Track
import com.ctc.media.sdk.projects.models.dto.TrackDto

class TrackRepositoryImpl(private val trackService: TrackDataSource) :
    TracksRepository {
    override suspend fun getTracks(seasonId: Int): List<Track> {
        val allTracks = mutableListOf<TrackDto>()
        var nextPageToken: String? = null
        // Fetch page after page until the server returns no next page token
        do {
            val response = trackService.getTracks(seasonId = seasonId, nextPageToken = nextPageToken)
            allTracks.addAll(response.data)
            // A missing meta block gives a null token, which ends the loop just as an empty token
            // does.
            nextPageToken = response.meta?.nextPageToken
        } while (!nextPageToken.isNullOrEmpty())
        // Pages are joined in fetch order, mapped, then sorted ascending by attribute number.
        // sortedBy is stable, so tracks with equal numbers keep the server's order.
        return allTracks.map { TrackMapper.map(it) }.sortedBy { it.attributes.number }
    }

    override suspend fun getTrack(trackId: Int): Track {
        val response = trackService.getTrack(trackId)
        return TrackMapper.map(response.data)
    }

    /**
     * Looks up by project id, not track id, and maps the single returned DTO.
     */
    override suspend fun getPreviousTrack(projectId: Int): Track {
        val response = trackService.getPreviousTrack(projectId)
        return TrackMapper.map(response.data)
    }
}
