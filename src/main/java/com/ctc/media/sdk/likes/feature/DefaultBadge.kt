/*
 * Draws the text label shown under a liked track's cover.
 */
package com.ctc.media.sdk.likes.feature

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.ctc.media.sdk.R
import com.ctc.media.sdk.favorites.models.domain.TrackName

/**
 * The liked track's label under its cover: "N серия" for an episode, "Трейлер" for a trailer.
 */
@Composable
fun DefaultBadge(trackName: TrackName) {
    // The when covers both kinds of TrackName. An episode's number is passed to the resource as
    // text, so the resource's placeholder must take a string.
    val text = when (trackName) {
        is TrackName.Episode -> stringResource(R.string.episode_number_text, trackName.number.toString())
        TrackName.Trailer -> stringResource(R.string.trailer_txt)
    }
    Text(text = text, color = Color.White)
}
