/*
 * Reports an advert watch by forwarding the token held in a Token tracking context. It returns the
 * reward amount taken from the response attributes.
 */
package com.ctc.media.sdk.advert

import com.ctc.media.sdk.advert.errors.MissingAdvertTrackingContextException
import com.ctc.media.sdk.advert.models.AdvertTrackingContext
import com.ctc.media.sdk.advert.models.AdvertWatchTrackRequest
import com.ctc.media.sdk.advert.models.WatchedEvent
import com.ctc.media.sdk.advert.models.dto.EventWatchedDto

class AdvertWatchByTokenTracker(
    private val advertService: AdvertDataSource
) : AdvertWatchTracker {

    override suspend fun trackAdvertWatched(context: AdvertTrackingContext): WatchedEvent {
        // Any other context, such as Sign, cannot supply a token, so the call fails with
        // MissingAdvertTrackingContextException before any request is sent.
        if (context !is AdvertTrackingContext.Token) {
            throw MissingAdvertTrackingContextException()
        }

        val advertWatchedRequest = AdvertWatchTrackRequest.TokenAdvertWatchTrackRequest(context.token)

        val result = advertService.sendAdvertWatchedEvent(advertWatchedRequest)

        val parsed = result.data

        return WatchedEvent(parsed.attributes.amount)
    }
}
