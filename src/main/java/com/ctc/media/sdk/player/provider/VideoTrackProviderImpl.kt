/*
 * Wraps repository lookups of track configurations in Result, so no exception escapes
 * provideVideoTrack.
 */
package com.ctc.media.sdk.player.provider

import com.ctc.media.sdk.player.provider.repositories.PlayerConfigRepository

class VideoTrackProviderImpl(
    private val repository: PlayerConfigRepository
) : VideoTrackProvider {

    override suspend fun provideVideoTrack(trackId: Int): Result<PlayerTrackConfig> {
        return try {
            val response = repository.getPlayerConfig(trackId)
            // A missing URL becomes a failure, so a success always carries a non-null url.
            if (response.url == null) {
                throw Exception("Track url is empty")
            }
            Result.success(response)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
