/*
 * Pairs a track's integer id with its details, in the same shape as Season.
 */
package com.ctc.media.domain.features.project.models

data class Track(
    val id: Int,
    val attributes: TrackDetails
)
