/*
 * Enumerates the two risk conditions a network snapshot can report.
 */
package com.ctc.media.domain.network

enum class NetworkRiskFlag {
    REGION_MISMATCH,
    VPN_SUSPECTED
}
