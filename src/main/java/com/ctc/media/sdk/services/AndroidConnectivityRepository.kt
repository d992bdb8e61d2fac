/*
 * Answers connectivity questions by querying ConnectivityManager again on each property read.
 * Nothing is cached or monitored.
 */
package com.ctc.media.sdk.services

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.ctc.media.horus.models.NetworkType

/**
 * Reads the active network from the system on every call: online when it has internet, Wi-Fi or
 * mobile by its transport, null when there is no network or another transport.
 */
internal class AndroidConnectivityRepository(context: Context) : ConnectivityRepository {

    /**
     * If getSystemService returns null, every read reports offline and a null connection type.
     */
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

    /**
     * Holds the capabilities of the currently active network, or null when there is no active
     * network.
     */
    private val capabilities: NetworkCapabilities?
        get() = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)

    override val isOnline: Boolean
        get() = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    override val connectionType: NetworkType?
        get() = capabilities?.let {
            when {
                // Wi-Fi is checked first, so a network reporting both Wi-Fi and cellular
                // transports counts as WIFI.
                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
                it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.MOBILE
                else -> null
            }
        }
}
