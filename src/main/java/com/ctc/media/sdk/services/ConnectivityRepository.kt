/*
 * Reports online status and a connection type that may be null.
 */
package com.ctc.media.sdk.services

import com.ctc.media.horus.models.NetworkType

interface ConnectivityRepository {
    val isOnline: Boolean
    val connectionType: NetworkType?
}
