/*
 * Declares access to liked tracks as lists, a single lookup by id, a paging source and a paged
 * flow, plus liking and unliking by track id.
 */
package com.ctc.media.sdk.projects.repositories

import androidx.paging.PagingData
import androidx.paging.PagingSource

import com.ctc.media.sdk.projects.models.domain.Track

import kotlinx.coroutines.flow.Flow

interface LikesRepository {

    suspend fun getAllLikedTracks(): List<Track>
    suspend fun getLikedTracks(): List<Track>
    fun getLikedTrackPagingSource(): PagingSource<String, Track>
    fun getLikesTracksFlow(): Flow<PagingData<Track>>
    suspend fun likeProject(trackId: Int)
    suspend fun unLikeProject(trackId: Int)
    suspend fun getLikedTrack(trackId: Int): Track?
}
