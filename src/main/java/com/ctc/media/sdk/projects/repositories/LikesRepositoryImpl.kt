/*
 * Serves liked tracks from LikesDataSource, mapping each network item to a domain Track with
 * TrackMapper. The getLikesTracksFlow Pager records each paging source it builds, and likeProject
 * and unLikeProject invalidate that source so collectors reload. The full-list methods request
 * page after page until no next-page token remains.
 */
package com.ctc.media.sdk.projects.repositories

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import com.ctc.media.sdk.likes.datasources.LikedTracksPagingSource
import com.ctc.media.sdk.likes.datasources.LikesDataSource
import com.ctc.media.sdk.network.safeNetworkCall
import com.ctc.media.sdk.projects.TrackMapper
import com.ctc.media.sdk.projects.models.domain.Track
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

/**
 * @suppress
 */
internal class LikesRepositoryImpl(val dataSource: LikesDataSource) : LikesRepository {

  /**
   * Set only by the Pager factory in getLikesTracksFlow; while it is null, liking or unliking
   * refreshes nothing.
   */
  private var currentPagingSource: PagingSource<String, Track>? = null

  override suspend fun likeProject(trackId: Int) {
    dataSource.likeTrack(trackId)
    // Invalidation makes the Pager create a new source and reload the liked list.
    currentPagingSource?.invalidate()
  }

  override suspend fun unLikeProject(trackId: Int) {
    dataSource.unLikeTrack(trackId)
    currentPagingSource?.invalidate()
  }

  override suspend fun getLikedTrack(trackId: Int): Track? {
    val networkResult = safeNetworkCall {
      dataSource.getLikedTrack(trackId)
    }
    // Only the first mapped item is returned; empty data yields null.
    return networkResult.data
      .map { TrackMapper.map(it) }
      .firstOrNull()
  }

  override suspend fun getAllLikedTracks(): List<Track> {
    val allLikedTracks = mutableListOf<Track>()
    var nextPageToken: String? = null

    do {
      val networkResult = dataSource.getLikedTracks(nextPageToken)

      val mappedNetworkLikedSongs = networkResult.data.map {
        TrackMapper.map(it)
      }

      allLikedTracks.addAll(mappedNetworkLikedSongs)
      // A missing or empty token ends the loop, so the tokens "a" then "" mean two requests.
      nextPageToken = networkResult.meta?.nextPageToken?.takeIf { it.isNotEmpty() }

    } while (nextPageToken != null)

    return allLikedTracks
  }

  override fun getLikesTracksFlow(): Flow<PagingData<Track>> =
    Pager(
      config = PagingConfig(pageSize = 8192),
      pagingSourceFactory = {
        LikedTracksPagingSource(dataSource = dataSource).also {
          // Keeps the newest source so later likes and unlikes can invalidate it.
          currentPagingSource = it
        }
      }
    ).flow


  override suspend fun getLikedTracks(): List<Track> {
    var nextPageToken: String? = null
    val allTracks = mutableListOf<Track>()

    do {
      val result = withContext(Dispatchers.IO) {
        safeNetworkCall {
          dataSource.getLikedTracks(nextPageToken)
        }
      }

      val nextToken = result.meta?.nextPageToken?.takeIf { it.isNotEmpty() }
      nextPageToken = nextToken

      val mappedData = result.data.map {
        TrackMapper.map(it)
      }

      allTracks.addAll(mappedData)

    } while (nextPageToken != null)

    return allTracks
  }

  /**
   * This source is not stored in currentPagingSource, so likes and unlikes never invalidate it.
   */
  override fun getLikedTrackPagingSource(): PagingSource<String, Track> =
    LikedTracksPagingSource(dataSource = dataSource)
}
