package com.ctc.media.sdk.projects

import com.ctc.media.sdk.projects.ui.TrackInformation
import kotlinx.serialization.Serializable

/**
 * [Languages] содержит информацию о языках субтитров и контентной дорожки
 * для каждого трека
 */
@Serializable
data class Languages(
    val subtitles: List<TrackInformation>,
    val audio: List<TrackInformation>,
) {
    companion object {
        /**
         * Shared value with no subtitle or audio tracks. Data class equality means any Languages
         * with two empty lists equals it.
         */
        val EMPTY = Languages(
            subtitles = listOf(),
            audio = listOf(),
        )
    }
}
