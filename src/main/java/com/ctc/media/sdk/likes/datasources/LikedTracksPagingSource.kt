/*
 * Adapts LikesDataSource to Paging by loading one page of liked tracks per request. Each load uses
 * its key as the page token and maps the DTOs to Track. The server's next-page token becomes the
 * key for the following load.
 */
package com.ctc.media.sdk.likes.datasources

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ctc.media.sdk.projects.TrackMapper
import com.ctc.media.sdk.projects.models.domain.Track

internal class LikedTracksPagingSource(
    private val dataSource: LikesDataSource
) : PagingSource<String, Track>() {

    /**
     * Returning null makes every refresh start again with a null token.
     */
    override fun getRefreshKey(state: PagingState<String, Track>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Track> {
        // Any failure, including a thrown network error, is reported as LoadResult.Error.
        val response = try {
            dataSource.getLikedTracks(nextPageToken = params.key)
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }

        // A missing response or missing data gives an empty page, not an error.
        val tracks = response?.data?.map { TrackMapper.map(it) } ?: emptyList()
        // A null token ends paging, and prevKey stays null because pages only go forward.
        val nextPage = response?.meta?.nextPageToken

        return LoadResult.Page(
            data = tracks,
            prevKey = null,
            nextKey = nextPage
        )
    }

    override val keyReuseSupported: Boolean
        get() = true
}
