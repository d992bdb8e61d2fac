/*
 * Reports an advert view for the given tracking context and returns the resulting watched event.
 */
package com.ctc.media.sdk.advert

import com.ctc.media.sdk.advert.models.AdvertTrackingContext
import com.ctc.media.sdk.advert.models.WatchedEvent

interface AdvertWatchTracker {

    suspend fun trackAdvertWatched(context: AdvertTrackingContext): WatchedEvent
}
