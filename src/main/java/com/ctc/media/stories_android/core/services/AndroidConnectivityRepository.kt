/*
 * Adapts the SDK's connectivity repository to the app's domain interface. Every read is delegated
 * to it, and the connection type is narrowed to a value that is never null.
 */
package com.ctc.media.stories_android.core.services

import android.content.Context
import com.ctc.media.domain.interfaces.ConnectivityRepository
import com.ctc.media.horus.models.NetworkType
import com.ctc.media.sdk.services.AndroidConnectivityRepository as SdkConnectivityRepository

/**
 * The app's view of the network, read through the SDK's: online when the active network has
 * internet; Wi-Fi by its transport, any other network counted as mobile.
 */
class AndroidConnectivityRepository(context: Context) : ConnectivityRepository {

    private val system = SdkConnectivityRepository(context)

    override val isOnline: Boolean
        get() = system.isOnline

    /**
     * No network, an unknown transport and cellular all map to MOBILE. Only the SDK's WIFI stays
     * WIFI.
     */
    override val connectionType: NetworkType
        get() = if (system.connectionType == NetworkType.WIFI) NetworkType.WIFI else NetworkType.MOBILE
}
