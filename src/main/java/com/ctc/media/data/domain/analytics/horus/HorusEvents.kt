/*
 * Serializable wrapper holding a list of Horus events under one events field.
 */
package com.ctc.media.data.domain.analytics.horus

import com.ctc.media.horus.models.HorusEventV2
import kotlinx.serialization.Serializable

@Serializable
data class HorusEvents(
    val events: List<HorusEventV2>
)
