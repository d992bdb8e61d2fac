/*
 * Looks up a track's player configuration by id, wrapped in Result.
 */
package com.ctc.media.sdk.player.provider

interface VideoTrackProvider {
    suspend fun provideVideoTrack(trackId: Int): Result<PlayerTrackConfig>
}
