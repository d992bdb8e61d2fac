/*
 * Wraps each AdvertisementRepository call in a Result, turning anything thrown into a failure
 * value.
 */
package com.ctc.media.sdk.purchase

import com.ctc.media.sdk.advert.AdvertisementRepository
import com.ctc.media.sdk.advert.models.AdvertSession
import com.ctc.media.sdk.advert.models.WatchedEvent

internal class AdvertInteractorImpl(
    private val advertisementRepository: AdvertisementRepository
) : AdvertInteractor {

    override suspend fun prepareAdvertSession(): Result<AdvertSession> {
        // The catch covers every Throwable, including errors and coroutine cancellation, so
        // callers receive all of them as Result.failure.
        return try {
            Result.success(advertisementRepository.prepareAdvertSession())
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun markWatchedAdvert(session: AdvertSession): Result<WatchedEvent> {
        return try {
            // The caller's session goes straight to the repository, and the returned event becomes
            // the success value.
            Result.success(advertisementRepository.sendAdvertWatchedEvent(session))
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }
}
