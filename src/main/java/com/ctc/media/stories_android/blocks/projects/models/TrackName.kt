/*
 * Names a track as either a numbered episode or the trailer.
 */
package com.ctc.media.stories_android.blocks.projects.models

sealed class TrackName {

    data class Episode(val number: Int) : TrackName()

    data object Trailer : TrackName()

}
