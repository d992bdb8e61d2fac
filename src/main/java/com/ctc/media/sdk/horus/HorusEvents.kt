/*
 * Serializable wrapper holding a list of statistics events under one field.
 */
package com.ctc.media.sdk.horus

import com.ctc.media.horus.models.HorusEventV2
import kotlinx.serialization.Serializable

@Serializable
internal data class HorusEvents(
    val events: List<HorusEventV2>,
)
