package com.ctc.media.domain.network

/**
 * "Подозрительная" сеть (эвристика VPN).
 */
interface VpnSuspicionProvider {
    /**
     * A heuristic result, so a true value is a suspicion, not proof of a VPN.
     */
    suspend fun isVpnSuspected(): Boolean
}
