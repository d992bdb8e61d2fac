/*
 * Turns a domain Track into a flat view model for display. It carries the track's cover, gallery,
 * deep link and an episode-or-trailer label.
 */
package com.ctc.media.sdk.favorites.models.domain

import com.ctc.media.sdk.projects.models.domain.ResizeImageItem
import com.ctc.media.sdk.projects.models.domain.Track
import com.ctc.media.sdk.projects.models.domain.TrackType
import com.ctc.media.sdk.utils.getProjectId

data class TrackVM(
    val widgetId: Int,
    val projectName: String,
    val trackName: TrackName,
    val coverUrl: String,
    val gallery: List<ResizeImageItem>,
    val deepLink: String,
    val projectId: Int? = deepLink.getProjectId(),
    val trackId: Int? = null,
) {
    companion object {

        /**
         * projectName holds the track's own title. The cover falls back to an empty string when no
         * resize exists, and trackId is never set here.
         */
        fun fromTrack(track: Track): TrackVM {
            return TrackVM(
                widgetId = track.id,
                projectName = track.attributes.title,
                coverUrl = track.attributes.imageGallery?.resizes?.firstOrNull()?.url ?: "",
                gallery = track.attributes.imageGallery?.resizes ?: emptyList(),
                deepLink = track.attributes.deepLink,
                trackName = if (track.attributes.type == TrackType.TRAILER){
                    TrackName.Trailer
                } else {
                    TrackName.Episode(number = track.attributes.number)
                },
            )
        }

    }

}
