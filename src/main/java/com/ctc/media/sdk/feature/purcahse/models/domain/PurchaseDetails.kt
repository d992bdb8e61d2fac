/*
 * Carries the data for buying one track: track and project ids, the account, the price, advert
 * info and an auto-open flag.
 */
package com.ctc.media.sdk.feature.purcahse.models.domain

import com.ctc.media.sdk.advert.AdvertTrackType
import kotlinx.serialization.Serializable

/**
 * Because of their defaults, streamingSessionId and advertTrackType may be left out when building
 * or decoding; they become null and SIGN.
 */
@Serializable
data class PurchaseDetails(
    val trackId: Int,
    val projectId: Int,
    val userAccountInformation: AccountInformation,
    val trackPrice: Int,
    val advertInfo: AdvertInfo,
    val isAutoOpen: Boolean,
    val streamingSessionId: String? = null,
    val advertTrackType: AdvertTrackType = AdvertTrackType.SIGN,
)
