/*
 * Exposes risk snapshots through a nullable StateFlow driven by start, stop and refreshNow;
 * currentFlags reads the current flags without collecting.
 */
package com.ctc.media.domain.network

import kotlinx.coroutines.flow.StateFlow

interface NetworkRiskMonitor {
    val snapshot: StateFlow<NetworkRiskSnapshot?>

    fun start()

    fun stop()

    /** Пересчитывает снимок немедленно. */
    fun refreshNow()

    fun currentFlags(): Set<NetworkRiskFlag>? = snapshot.value?.flags
}
