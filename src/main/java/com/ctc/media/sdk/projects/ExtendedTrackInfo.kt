/*
 * Immutable holder for track details, a purchase-requirement flag and a nullable next-track id.
 */
package com.ctc.media.sdk.projects

import com.ctc.media.sdk.projects.models.domain.ComplexTrackDetails

data class ExtendedTrackInfo(
    val track: ComplexTrackDetails,
    val requirePreviousPurchase: Boolean,
    val nextTrackId: Int?,
)
