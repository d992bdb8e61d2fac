/*
 * Contract for advert operations: preparing a session, reporting it watched, and reading the
 * user's limit and count, each wrapped in a CoroutineResult.
 */
package com.ctc.media.domain.features.advert.interactor

import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.features.advert.model.UserAdvertInfo
import com.ctc.media.sdk.advert.models.AdvertSession
import com.ctc.media.sdk.advert.models.WatchedEvent

interface AdvertInteractor {
    suspend fun getAdvertConfig(): CoroutineResult<AdvertSession>
    suspend fun markWatchedAdvert(advertSession: AdvertSession): CoroutineResult<WatchedEvent>
    suspend fun getUserAdvertInfo(): CoroutineResult<UserAdvertInfo>
}
