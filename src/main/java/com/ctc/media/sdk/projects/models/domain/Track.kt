/*
 * Pairs a numeric track id with its descriptive details.
 */
package com.ctc.media.sdk.projects.models.domain

data class Track(
    val id: Int,
    val attributes: TrackDetails
)
