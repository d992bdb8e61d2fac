/*
 * Fetches the advertising id from Radar off the main thread and remembers which provider answered
 * last.
 */
package com.ctc.media.stories_android.core.services.mobile.adid

import android.content.Context
import com.ctc.media.radar.Radar
import com.ctc.media.sdk.AdvertisingIdProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The app's advertising id for the SDK, from Radar's store provider (or its fallback id). */
class AppAdIdProvider(private val context: Context) : AdvertisingIdProvider {

    /**
     * serviceName reads "FALLBACK" until getAdvertisingId has completed once. After that it holds
     * the provider name from the latest answer.
     */
    private var provider: String = "FALLBACK"

    override val serviceName: String
        get() = provider

    /**
     * Runs on Dispatchers.IO. The provider name is stored before the id is returned.
     */
    override suspend fun getAdvertisingId(): String? = withContext(Dispatchers.IO) {
        Radar.getAdvertisementId(context).also { provider = it.provider.providerName }.id
    }
}
