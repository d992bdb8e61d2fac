/*
 * Holds a ChorusClient set up for contract V2 over the supplied network layer, with interval-based
 * config updates, and exposes starting that client and sending events.
 */
package com.ctc.media.domain.features.analytics.horus

import android.content.Context
import com.ctc.media.horus.models.ConfigUpdateRate
import com.ctc.media.horus.models.ContractVersion
import com.ctc.media.horus.models.HorusEventV2
import com.ctc.media.horus.network.NetworkLayerV2
import com.ctc.media.horus.services.ChorusClient

class HorusService(
    context: Context,
    private val networkLayerV2: NetworkLayerV2,
) {
    private val client = ChorusClient(
        context = context,
        contractVersion = ContractVersion.V2(networkLayerV2),
        configUpdateRate = ConfigUpdateRate.Interval(),
    )

    fun startService() {
        client.startService()
    }

    /**
     * Goes straight to the shared network layer instead of the client, wrapping the single event
     * in a one-element list.
     */
    suspend fun sendEvent(eventV2: HorusEventV2) {
        networkLayerV2.sendEvents(events = listOf(element = eventV2))
    }
}
