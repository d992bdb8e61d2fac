/*
 * Builds an advert session by fetching the display config and then the tracking context, in that
 * order. A watch is reported by passing only the session's tracking context to the injected
 * tracker, so the tracker decides how the event is sent and what it needs.
 */
package com.ctc.media.sdk.advert

import com.ctc.media.sdk.advert.models.AdvertSession
import com.ctc.media.sdk.advert.models.WatchedEvent

class AdvertRepositoryImpl(
    private val advertConfigProvider: AdvertConfigProvider,
    private val advertTrackingContextProvider: AdvertTrackingContextProvider,
    private val advertWatchTracker: AdvertWatchTracker
) : AdvertisementRepository {

    override suspend fun prepareAdvertSession(): AdvertSession {
        val config = advertConfigProvider.getAdvertDisplayConfig()
        val context = advertTrackingContextProvider.getTrackingContext()

        return AdvertSession(config, context)
    }

    override suspend fun sendAdvertWatchedEvent(session: AdvertSession): WatchedEvent {
        return advertWatchTracker.trackAdvertWatched(session.trackingContext)
    }
}
