/*
 * Loads a track's player config from the repository and wraps it in a CoroutineResult, with a null
 * url counting as a failure.
 */
package com.ctc.media.domain.features.tracks

import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.features.tracks.model.PlayerTrackConfig
import com.ctc.media.domain.features.tracks.repository.PlayerConfigRepository
import java.util.concurrent.CancellationException

internal class VideoTrackProviderImpl(
    private val repository: PlayerConfigRepository
) : VideoTrackProvider {

    override suspend fun provideVideoTrack(trackId: Int): CoroutineResult<PlayerTrackConfig> =
        runCatching {
            val config = repository.getPlayerConfig(trackId)
            // Throwing here sends the null-url case through the same onFailure branch as
            // repository errors, so Success only holds a config whose url is set.
            if (config.url != null) config else throw Exception("Track url is empty")
        }.fold(
            onSuccess = { CoroutineResult.Success(it) },
            onFailure = {
                // cancellation must propagate instead of becoming a failure result
                if (it is CancellationException) throw it
                CoroutineResult.Failure(it)
            }
        )
}
