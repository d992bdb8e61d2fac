/*
 * Contract for loading a track's player configuration as a CoroutineResult by track id.
 */
package com.ctc.media.domain.features.tracks

import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.features.tracks.model.PlayerTrackConfig

interface VideoTrackProvider {

    suspend fun provideVideoTrack(trackId: Int): CoroutineResult<PlayerTrackConfig>
}
