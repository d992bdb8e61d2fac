/*
 * Implements LikesDataSource on StoriesNetwork. The read calls return each response's value, which
 * is the decoded body. Like and unlike discard the response entirely.
 */
package com.ctc.media.sdk.likes.datasources

import com.ctc.media.sdk.network.StoriesNetwork

internal class NetworkLikesDataSource(
    private val network: StoriesNetwork
) : LikesDataSource {

    override suspend fun getLikedTracks(nextPageToken: String?) =
        network.getLikedTracks(nextPageToken = nextPageToken).value

    override suspend fun getLikedTrack(trackId: Int) =
        network.getLikedTrack(trackId = trackId).value

    override suspend fun likeTrack(trackId: Int) {
        network.likeTrack(trackId)
    }

    override suspend fun unLikeTrack(trackId: Int) {
        network.unLikeTrack(trackId)
    }
}
