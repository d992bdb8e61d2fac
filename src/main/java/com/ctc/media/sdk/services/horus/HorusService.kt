/*
 * Wraps a ChorusClient built on the V2 contract with interval config updates, and shares one
 * NetworkLayerV2 with it. startService starts the client, but sendEvent bypasses the client and
 * posts through the network layer directly.
 */
package com.ctc.media.sdk.services.horus

import android.content.Context

import com.ctc.media.horus.models.ConfigUpdateRate
import com.ctc.media.horus.models.ContractVersion
import com.ctc.media.horus.models.HorusEventV2
import com.ctc.media.horus.network.NetworkLayerV2
import com.ctc.media.horus.services.ChorusClient

class HorusService(
    context: Context,
    private val networkLayerV2: NetworkLayerV2
) {

    private val client: ChorusClient = ChorusClient(
        context = context,
        contractVersion = ContractVersion.V2(networkLayerV2),
        configUpdateRate = ConfigUpdateRate.Interval()
    )

    fun startService() {
        client.startService()
    }

    suspend fun sendEvent(eventV2: HorusEventV2) {
        // Wraps the single event in a one-item list because the network layer sends events in
        // batches.
        val events = listOf(eventV2)
        networkLayerV2.sendEvents(events)
    }
}
