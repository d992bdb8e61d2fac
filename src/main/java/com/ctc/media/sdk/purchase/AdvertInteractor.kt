/*
 * Suspend operations that prepare an advert session and report it watched, returning outcomes
 * wrapped in Result.
 */
package com.ctc.media.sdk.purchase

import com.ctc.media.sdk.advert.models.AdvertSession
import com.ctc.media.sdk.advert.models.WatchedEvent

interface AdvertInteractor {
    suspend fun prepareAdvertSession(): Result<AdvertSession>
    suspend fun markWatchedAdvert(session: AdvertSession): Result<WatchedEvent>
}
