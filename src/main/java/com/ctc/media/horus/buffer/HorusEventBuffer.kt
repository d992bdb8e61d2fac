/*
 * Contract for a stored list of Horus events: read, append, remove.
 */
package com.ctc.media.horus.buffer

import com.ctc.media.horus.models.HorusEventV2

internal interface HorusEventBuffer {
    val events: List<HorusEventV2>
    fun putEvent(event: HorusEventV2)
    fun removerEvents(events: List<HorusEventV2>)
}
