package com.ctc.media.domain.interfaces

import com.ctc.media.horus.models.NetworkType

/**
 * Reports whether the device is online and its current network type.
 */
interface ConnectivityRepository {
    val isOnline: Boolean
    val connectionType: NetworkType
}
