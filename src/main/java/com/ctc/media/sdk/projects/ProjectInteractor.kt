/*
 * Declares the project and track operations behind likes, player settings, detail loading, viewing
 * history, purchases and favorites. Every member except trackWasPurchased is a suspend function
 * and must be called from a coroutine. Fetches that can fail return kotlin.Result for callers to
 * unpack.
 */
package com.ctc.media.sdk.projects

import com.ctc.media.sdk.models.ContentType
import com.ctc.media.sdk.projects.models.domain.ComplexProjectDetails
import com.ctc.media.sdk.viewinghistory.models.domain.ViewingHistory
import kotlin.Result
import kotlin.time.Duration

interface ProjectInteractor {

    suspend fun likeTrack(trackId: Int)

    suspend fun unlikeTrack(trackId: Int)

    suspend fun isLiked(trackId: Int): Boolean

    suspend fun isProjectPlayerZoomByDefault(): Boolean

    suspend fun getPlayerOverlayTimeout(): Duration

    suspend fun getProjectDetails(projectId: Int): Result<ComplexProjectDetails>

    suspend fun getTrackInfoExtended(projectId: Int, trackId: Int, contentType: ContentType): Result<ExtendedTrackInfo>

    /**
     * Returns a nullable value rather than Result, so callers check for null instead of a failure.
     */
    suspend fun getViewingHistoryByProjectId(projectId: Int): ViewingHistory?

    suspend fun sendTrackAsViewingHistory(projectId: Int, trackId: Int): Result<Unit>

    /**
     * This is not a suspend function, so it can be called outside a coroutine.
     */
    fun trackWasPurchased(trackId: Int)

    suspend fun putProjectToFavorite(projectId: Int)

    suspend fun removeProjectFromFavorite(projectId: Int)
}
