/*
 * Declares the suspend track lookups: a season's tracks, one track by id, and the previous track
 * for a project.
 */
package com.ctc.media.sdk.projects.repositories

import com.ctc.media.sdk.projects.models.domain.Track

interface TracksRepository {
    suspend fun getTracks(seasonId: Int): List<Track>
    suspend fun getTrack(trackId: Int): Track
    suspend fun getPreviousTrack(projectId: Int): Track
}
