/*
 * Keeps a StateFlow of network risk snapshots current by re-running a check when connectivity
 * changes, when the process lifecycle reaches ON_START, or when a caller asks. Every trigger goes
 * through scheduleCheck, which cancels any running check and launches a new one on an IO scope. A
 * check reads network availability first. Only when a network is available does it also query VPN
 * suspicion and the service region, then it publishes the flags with a timestamp. start registers
 * the triggers, and stop removes them and cancels the pending check.
 */
package com.ctc.media.stories_android.core.services.network

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ctc.media.domain.network.NetworkRiskFlag
import com.ctc.media.domain.network.NetworkRiskMonitor
import com.ctc.media.domain.network.NetworkRiskSnapshot
import com.ctc.media.domain.network.NetworkStateProvider
import com.ctc.media.domain.network.ServiceRegionProvider
import com.ctc.media.domain.network.VpnSuspicionProvider
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class NetworkRiskMonitorImpl(
    private val networkStateProvider: NetworkStateProvider,
    private val vpnSuspicionProvider: VpnSuspicionProvider,
    private val serviceRegionProvider: ServiceRegionProvider,
    private val processLifecycleOwner: LifecycleOwner,
) : NetworkRiskMonitor {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Null until the first check completes, so collectors can tell "not checked yet" apart from a
     * snapshot with no flags.
     */
    private val _snapshot = MutableStateFlow<NetworkRiskSnapshot?>(null)
    override val snapshot: StateFlow<NetworkRiskSnapshot?> = _snapshot.asStateFlow()

    private var checkJob: Job? = null
    private var isStarted = false

    /**
     * Fires when the process lifecycle reaches ON_START, so each return to the foreground
     * re-evaluates the network.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_START) {
            refreshNow()
        }
    }

    override fun start() {
        isStarted = true

        networkStateProvider.startMonitoring {
            scheduleCheck()
        }

        processLifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        scheduleCheck()
    }

    override fun stop() {
        processLifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        networkStateProvider.stopMonitoring()
        checkJob?.cancel()
        checkJob = null
        isStarted = false
    }

    override fun refreshNow() {
        scheduleCheck()
    }

    private fun scheduleCheck() {
        // Cancelling first keeps a slower, older check from overwriting the result of a newer one
        // once both resume.
        checkJob?.cancel()
        checkJob = scope.launch {
            performCheck()
        }
    }

    private suspend fun performCheck() {
        val hasAnyInternet = networkStateProvider.isNetworkAvailable()
        val flags = mutableSetOf<NetworkRiskFlag>()

        if (hasAnyInternet) {
            if (vpnSuspicionProvider.isVpnSuspected()) {
                flags.add(NetworkRiskFlag.VPN_SUSPECTED)
            }
            // A failed region lookup is logged and adds no flag
            try {
                val isServiceRegion =
                    serviceRegionProvider.fetchIsServiceRegion() == true
                if (!isServiceRegion) {
                    flags.add(NetworkRiskFlag.REGION_MISMATCH)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                SentryLogcatAdapter.w(TAG, "service region fetch failed", t)
            }
        }

        // When offline, flags stays empty and networkAvailable is false, so an empty set alone
        // does not mean low risk.
        _snapshot.value = NetworkRiskSnapshot(
            flags = flags,
            networkAvailable = hasAnyInternet,
            checkedAt = System.currentTimeMillis(),
        )
    }

    private companion object {
        const val TAG = "NetworkRiskMonitor"
    }
}
