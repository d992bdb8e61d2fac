/*
 * Declares suspend calls that page through liked tracks by token, fetch one by id, and like or
 * unlike a track.
 */
package com.ctc.media.sdk.likes.datasources

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.projects.models.dto.TrackDto

interface LikesDataSource {

    suspend fun getLikedTracks(nextPageToken: String?): NetworkModelDto<List<TrackDto>>

    suspend fun getLikedTrack(trackId: Int): NetworkModelDto<List<TrackDto>>

    suspend fun likeTrack(trackId: Int)

    suspend fun unLikeTrack(trackId: Int)

}
