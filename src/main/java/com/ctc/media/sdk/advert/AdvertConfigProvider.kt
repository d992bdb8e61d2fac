/*
 * Contract for fetching, as a suspending call, the configuration an advert is displayed with.
 */
package com.ctc.media.sdk.advert

import com.ctc.media.sdk.advert.models.AdvertDisplayConfig

interface AdvertConfigProvider {
    suspend fun getAdvertDisplayConfig(): AdvertDisplayConfig
}
