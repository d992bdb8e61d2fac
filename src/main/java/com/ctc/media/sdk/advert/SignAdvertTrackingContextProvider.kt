/*
 * Always returns the singleton Sign tracking context, which AdvertWatchByTokenTracker rejects with
 * MissingAdvertTrackingContextException.
 */
package com.ctc.media.sdk.advert

import com.ctc.media.sdk.advert.models.AdvertTrackingContext

object SignAdvertTrackingContextProvider : AdvertTrackingContextProvider {

    override suspend fun getTrackingContext(): AdvertTrackingContext {
        return AdvertTrackingContext.Sign
    }
}
