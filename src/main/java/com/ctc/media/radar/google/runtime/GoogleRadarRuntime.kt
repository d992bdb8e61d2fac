/*
 * Process-wide IRadar entry point that keeps one GoogleRadar built by init() and forwards id
 * requests to it. Each init() call replaces the previous delegate.
 */
package com.ctc.media.radar.google.runtime

import android.content.Context
import com.ctc.media.radar.core.api.interfaces.IRadar
import com.ctc.media.radar.core.api.models.AdvertisingIdData
import com.ctc.media.radar.core.api.policy.FallbackIdPolicy

object GoogleRadarRuntime : IRadar {
    private var delegate: GoogleRadar? = null

    override fun init(
        context: Context,
        policy: FallbackIdPolicy,
    ) {
        delegate = GoogleRadar(
            appContext = context.applicationContext,
            policy = policy,
        ).apply {
            init()
        }
    }

    // Without init() only the fallback provider is used
    override fun getAdvertisementId(context: Context): AdvertisingIdData {
        // Each call here builds a new GoogleRadar with SESSION policy that is never stored in
        // delegate.
        return delegate?.getAdvertisementId()
            ?: GoogleRadar(
                appContext = context.applicationContext,
                policy = FallbackIdPolicy.SESSION,
            ).getAdvertisementId()
    }
}
