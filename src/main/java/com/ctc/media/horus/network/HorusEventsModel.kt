/*
 * Wraps an event list so it serializes as an object with an events field.
 */
package com.ctc.media.horus.network

import com.ctc.media.horus.models.HorusEventV2
import kotlinx.serialization.Serializable

@Serializable
class HorusEventsModel(val events: List<HorusEventV2>)
