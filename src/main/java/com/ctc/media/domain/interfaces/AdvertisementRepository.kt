/*
 * Loads advert configuration and reports a watched advert, returning the resulting event.
 */
package com.ctc.media.domain.interfaces

import com.ctc.media.domain.features.advert.model.AdvertConfig
import com.ctc.media.domain.features.advert.model.WatchedEvent

interface AdvertisementRepository {
    suspend fun getAdvertisementConfig(): AdvertConfig
    suspend fun sendAdvertWatchedEvent(): WatchedEvent
}
