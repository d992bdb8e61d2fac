/*
 * Advert contract in two steps. sendAdvertWatchedEvent takes the kind of session that
 * prepareAdvertSession produces.
 */
package com.ctc.media.sdk.advert

import com.ctc.media.sdk.advert.models.AdvertSession
import com.ctc.media.sdk.advert.models.WatchedEvent

interface AdvertisementRepository {

    suspend fun prepareAdvertSession(): AdvertSession

    suspend fun sendAdvertWatchedEvent(session: AdvertSession): WatchedEvent
}
