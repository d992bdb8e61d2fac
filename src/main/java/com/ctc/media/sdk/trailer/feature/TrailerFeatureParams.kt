/*
 * Groups a trailer track with the project's title, description and a cover URL that may be null.
 */
package com.ctc.media.sdk.trailer.feature

import com.ctc.media.sdk.projects.models.domain.ComplexTrackDetails

data class TrailerFeatureParams(
    val trailerTrack: ComplexTrackDetails,
    val projectTitle: String,
    val projectDescription: String,
    val projectCoverUrl: String?
)
