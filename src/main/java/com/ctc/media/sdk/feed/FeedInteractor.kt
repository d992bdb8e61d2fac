package com.ctc.media.sdk.feed

import androidx.paging.PagingData
import com.ctc.media.sdk.feed.models.domain.Feed
import kotlinx.coroutines.flow.Flow

/**
 * Implements the business rules for loading a feed.
 */
interface FeedInteractor {

    /**
     * Fetches a paged feed.
     * [lastViewedSlotPosition] is the user's last seen slot, which is sent to the server
     * to load the next slot.
     */
    fun loadFeed(lastViewedSlotPosition: Int?): Flow<PagingData<Feed>>

    /** Returns the user's last viewed slot */
    suspend fun getLastViewedSlotPosition(): Int?

    /** Saves the user's last seen slot */
    suspend fun saveLastViewedSlotPosition(slotPosition: Int)

    /** Returns whether the user has liked the track associated with [trackId] or not */
    suspend fun getIsTrackLiked(trackId: Int): Boolean

    /** Likes the track associated with [trackId] */
    suspend fun likeTrack(trackId: Int)

    /** Removes the like from the track associated with [trackId] */
    suspend fun unlikeTrack(trackId: Int)

    /** Returns whether a project associated with [projectId] is a favorite */
    suspend fun getIsProjectFavorited(projectId: Int): Boolean

    /** Adds the project associated with [projectId] to favorites */
    suspend fun putProjectInFavorite(projectId: Int)

    /** Removes the project associated with [projectId] from favorites */
    suspend fun removeProjectFromFavorite(projectId: Int)
}
