package com.ctc.media.stories_android.core.services

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.ctc.media.domain.interfaces.ConnectivityRepository
import com.ctc.media.horus.models.NetworkType

/**
 * The app's view of the network, read from the system on every call: online when the active
 * network has internet; Wi-Fi by its transport, any other network counted as mobile.
 */
class AndroidConnectivityRepository(context: Context) : ConnectivityRepository {

    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

    private val capabilities: NetworkCapabilities?
        get() = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)

    override val isOnline: Boolean
        get() = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    override val connectionType: NetworkType
        get() = if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) NetworkType.WIFI else NetworkType.MOBILE
}
