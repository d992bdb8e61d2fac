/*
 * Supplies the tracking context that a session later hands to the watch tracker.
 */
package com.ctc.media.sdk.advert

import com.ctc.media.sdk.advert.models.AdvertTrackingContext

interface AdvertTrackingContextProvider {

    suspend fun getTrackingContext(): AdvertTrackingContext
}
