/*
 * Carries serializable counts of available and already shown adverts, with an advert rate that may
 * be null.
 */
package com.ctc.media.sdk.feature.purcahse.models.domain

import kotlinx.serialization.Serializable

@Serializable
public data class AdvertInfo(
    val availableAdvertCount: Int,
    val showedAdvertCount: Int,
    val advertRate: Int?
)
