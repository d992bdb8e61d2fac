/*
 * Holds one track's display data and builds it from a domain Track, choosing a trailer or
 * numbered-episode label and using the first image resize as the cover.
 */
package com.ctc.media.stories_android.blocks.projects.models

import com.ctc.media.domain.extensions.projectId
import com.ctc.media.domain.features.project.models.Track
import com.ctc.media.sdk.projects.models.domain.ResizeImageItem
import com.ctc.media.sdk.projects.models.domain.TrackType

/**
 * projectId defaults to the value parsed from deepLink unless passed; trackId stays null unless
 * passed.
 */
data class TrackVM(
    val widgetId: Int,
    val projectName: String,
    val trackName: TrackName,
    val coverUrl: String,
    val gallery: List<ResizeImageItem>,
    val deepLink: String,
    val projectId: Int? = deepLink.projectId,
    val trackId: Int? = null
) {

    companion object {
        fun fromTrack(track: Track): TrackVM {
            // The track's id becomes widgetId; a missing gallery gives an empty coverUrl and an
            // empty list.
            return TrackVM(
                track.id,
                track.attributes.title,
                if (track.attributes.type == TrackType.TRAILER) TrackName.Trailer else TrackName.Episode(
                    track.attributes.number
                ),
                track.attributes.imageGallery?.resizes?.firstOrNull()?.url ?: "",
                track.attributes.imageGallery?.resizes ?: listOf(),
                track.attributes.deepLink
            )
        }
    }
}
