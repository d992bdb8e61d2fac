/*
 * Merges the risk monitor's snapshot with player activity into one boolean flow that drives banner
 * visibility. Collection starts at construction on the main dispatcher. Dismissing records the
 * flag set current at that moment, and the combine step keeps the banner hidden while the flags
 * equal that set.
 */
package com.ctc.media.stories_android.core.services.network

import com.ctc.media.domain.network.NetworkRiskFlag
import com.ctc.media.domain.network.NetworkRiskMonitor
import com.ctc.media.stories_android.core.services.PlayerStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine

/**
 * Decides whether the network-risk warning banner should appear based on
 * the monitor's current flags and player activity.
 *
 * Dismiss hides the current banner, but a NEW flag set reactivates it.
 */
class NetworkRiskBannerController(
    private val monitor: NetworkRiskMonitor,
    private val playerStateHolder: PlayerStateHolder,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val _shouldShowBanner = MutableStateFlow(false)
    val shouldShowBanner: StateFlow<Boolean> = _shouldShowBanner.asStateFlow()

    /**
     * Null until the first dismiss, so before then only empty flags or an active player hide the
     * banner.
     */
    private var dismissedForFlags: Set<NetworkRiskFlag>? = null

    init {
        scope.launch {
            combine(
                monitor.snapshot,
                playerStateHolder.isPlayerActive,
            ) { snapshot, playerActive ->
                val flags = snapshot?.flags ?: emptySet()
                // Flags are compared as a whole set. If {A} was dismissed and flags become {A, B},
                // the banner shows again; if they return to {A}, it stays hidden.
                val suppressed = flags.isEmpty() ||
                    playerActive ||
                    flags == dismissedForFlags
                !suppressed
            }.collect { _shouldShowBanner.value = it }
        }
    }

    fun dismiss() {
        dismissedForFlags = monitor.currentFlags()
        // Hides the banner right away, since changing the field does not make the combine step
        // emit again.
        _shouldShowBanner.value = false
    }
}
