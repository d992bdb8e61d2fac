/*
 * Immutable result of one risk check: raised flags, connectivity, and check time.
 */
package com.ctc.media.domain.network

data class NetworkRiskSnapshot(
    val flags: Set<NetworkRiskFlag>,
    val networkAvailable: Boolean,
    val checkedAt: Long,
)
