/*
 * Produces advertising id data that is always a success flagged as fallback, taking the id from a
 * storage chosen by the configured policy, which is SESSION unless another is given.
 */
package com.ctc.media.radar.core.api.providers

import android.content.Context
import com.ctc.media.radar.core.api.fallback.FallbackStorageFactory
import com.ctc.media.radar.core.api.interfaces.AdvertisingIdProvider
import com.ctc.media.radar.core.api.interfaces.RadarAdIdResult
import com.ctc.media.radar.core.api.models.AdvertisingIdData
import com.ctc.media.radar.core.api.models.RadarProvider
import com.ctc.media.radar.core.api.policy.FallbackIdPolicy

class FallBackAdvertIdProvider(
    context: Context,
    private val policy: FallbackIdPolicy = FallbackIdPolicy.SESSION
) : AdvertisingIdProvider {

    /**
     * Only the application context is retained, not the caller's context.
     */
    private val appContext: Context = context.applicationContext

    override fun getAdvertisingId(): RadarAdIdResult.Success = RadarAdIdResult.Success(
        AdvertisingIdData(
            id = getOrCreateFallbackId(),
            provider = RadarProvider.FALLBACK,
            isFallback = true
        )
    )

    private fun getOrCreateFallbackId(): String {
        // The storage is rebuilt on every call, so reusing an id across calls depends on what the
        // factory and storage keep.
        val storage = FallbackStorageFactory.makeFallbackIdStorage(appContext, policy)
        return storage.getOrCreateFallbackId()
    }
}
