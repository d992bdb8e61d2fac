/*
 * Serializable season record carrying its id, number, title and a list of track details.
 */
package com.ctc.media.sdk.projects.models.domain

import kotlinx.serialization.Serializable

@Serializable
public data class ComplexSeasonDetails(
    val seasonId: Int,
    val seasonNumber: Int,
    val seasonTitle: String,
    val tracks: List<ComplexTrackDetails>
)
