/*
 * Supplies a token-based tracking context by fetching the current advert token from its data
 * source on every call.
 */
package com.ctc.media.sdk.advert

import com.ctc.media.sdk.advert.models.AdvertTrackingContext

internal class TokenAdvertTrackingContextProvider(
    private val tokenDataSource: AdvertTokenDataSource,
) : AdvertTrackingContextProvider {
    /**
     * Suspends until the data source returns, and any exception it throws propagates to the caller
     * unchanged.
     */
    override suspend fun getTrackingContext(): AdvertTrackingContext =
        AdvertTrackingContext.Token(token = tokenDataSource.getAdvertToken().token)
}
