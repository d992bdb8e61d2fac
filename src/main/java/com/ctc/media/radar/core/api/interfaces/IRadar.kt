/*
 * Declares setup with a context and fallback policy, and retrieval of advertising id data for a
 * context.
 */
package com.ctc.media.radar.core.api.interfaces

import android.content.Context
import com.ctc.media.radar.core.api.models.AdvertisingIdData
import com.ctc.media.radar.core.api.policy.FallbackIdPolicy

interface IRadar {
    fun init(context: Context, policy: FallbackIdPolicy)
    fun getAdvertisementId(context: Context): AdvertisingIdData
}
