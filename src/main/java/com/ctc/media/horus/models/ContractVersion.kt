/*
 * Sealed wrapper whose single variant V2 carries a NetworkLayerV2 instance.
 */
package com.ctc.media.horus.models

import com.ctc.media.horus.network.NetworkLayerV2

sealed class ContractVersion {
    data class V2(val networkLayer: NetworkLayerV2): ContractVersion()
}
