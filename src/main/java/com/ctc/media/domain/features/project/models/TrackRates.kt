/*
 * Ties an integer rate to a virtual currency, serializable through kotlinx, so VirtualCurrency
 * must be serializable too.
 */
package com.ctc.media.domain.features.project.models

import com.ctc.media.domain.features.user.account.models.VirtualCurrency
import kotlinx.serialization.Serializable

@Serializable
data class TrackRates(
    val id: Int,
    val rate: Int,
    val virtualCurrency: VirtualCurrency
)
