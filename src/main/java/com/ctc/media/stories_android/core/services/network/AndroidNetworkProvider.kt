/*
 * Implements both network interfaces on one ConnectivityManager. The availability and VPN checks
 * query the active network's capabilities on every call. Monitoring keeps a single registered
 * callback, held in callback from startMonitoring until stopMonitoring.
 */
package com.ctc.media.stories_android.core.services.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.ctc.media.domain.network.NetworkStateProvider
import com.ctc.media.domain.network.VpnSuspicionProvider

/**
 * The system's view of the network for the network-risk monitor: whether the active network has
 * internet, its changes while monitored, and a VPN transport on it as the suspicion of a VPN.
 */
class AndroidNetworkProvider(context: Context) : NetworkStateProvider, VpnSuspicionProvider {

    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
    private var callback: ConnectivityManager.NetworkCallback? = null

    private val capabilities: NetworkCapabilities?
        get() = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)

    override fun isNetworkAvailable(): Boolean =
        capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    override fun startMonitoring(onChange: () -> Unit) {
        // Any earlier callback is unregistered first. Repeated starts therefore leave at most one
        // callback registered, and only the latest onChange gets called.
        stopMonitoring()
        callback = object : ConnectivityManager.NetworkCallback() {
            // onChange receives no network details, so the current state has to be read
            // separately, for example from isNetworkAvailable.
            override fun onAvailable(network: Network) = onChange()
            override fun onLost(network: Network) = onChange()
            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) = onChange()
        }.also { connectivityManager?.registerDefaultNetworkCallback(it) }
    }

    override fun stopMonitoring() {
        // With nothing registered this does nothing. Clearing callback lets the next start
        // register a fresh one.
        callback?.let { connectivityManager?.unregisterNetworkCallback(it) }
        callback = null
    }

    /**
     * Only a VPN transport on the active network counts. With no manager or no active network the
     * answer is false.
     */
    override suspend fun isVpnSuspected(): Boolean =
        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
}
