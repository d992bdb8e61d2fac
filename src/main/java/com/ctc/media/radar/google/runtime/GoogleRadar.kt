/*
 * Pairs the Google id provider with a policy-driven fallback provider and hands both to
 * AdvertisingIdResolver, which picks the returned AdvertisingIdData. The fallback exists from
 * construction, while the primary provider is set only by init().
 */
package com.ctc.media.radar.google.runtime

import android.content.Context
import android.util.Log
import com.ctc.media.radar.core.api.interfaces.AdvertisingIdProvider
import com.ctc.media.radar.core.api.models.AdvertisingIdData
import com.ctc.media.radar.core.api.policy.FallbackIdPolicy
import com.ctc.media.radar.core.api.providers.FallBackAdvertIdProvider
import com.ctc.media.radar.core.api.runtime.AdvertisingIdResolver
import com.ctc.media.radar.google.provider.RadarGoogleAdIdProvider

internal class GoogleRadar(
    private val appContext: Context,
    policy: FallbackIdPolicy,
) {

    private val fallbackIdProvider =
        FallBackAdvertIdProvider(appContext, policy)

    /**
     * Stays null until init(), so resolve receives a null primary provider before then.
     */
    private var provider: AdvertisingIdProvider? = null

    fun init() {
        provider = RadarGoogleAdIdProvider(appContext)
        Log.i("Radar", "$provider was initialized")
    }

    fun getAdvertisementId(): AdvertisingIdData {
        return AdvertisingIdResolver.resolve(
            primaryProvider = provider,
            fallbackProvider = fallbackIdProvider,
            unavailableMessage = "Google advertising id is not available. Fallback id will be used"
        )
    }
}
