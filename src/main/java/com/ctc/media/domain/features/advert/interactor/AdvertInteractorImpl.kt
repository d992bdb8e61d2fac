/*
 * Adapts advert repositories to CoroutineResult: each method calls repositories, wraps the value
 * in Success and turns any thrown error into Failure. getAdvertConfig yields the session that
 * markWatchedAdvert later reports, and getUserAdvertInfo combines the settings limit with the
 * watched counter.
 */
package com.ctc.media.domain.features.advert.interactor

import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.features.advert.model.UserAdvertInfo
import com.ctc.media.sdk.advert.AdvertCounterRepository
import com.ctc.media.sdk.advert.AdvertisementRepository
import com.ctc.media.sdk.advert.models.AdvertSession
import com.ctc.media.sdk.advert.models.WatchedEvent
import com.ctc.media.sdk.appsettings.AppSettingsProvider

import java.util.concurrent.CancellationException

class AdvertInteractorImpl(
    private val advertisementRepository: AdvertisementRepository,
    private val appSettingsRepository: AppSettingsProvider,
    private val advertCounterRepository: AdvertCounterRepository,
) : AdvertInteractor {
    override suspend fun getAdvertConfig(): CoroutineResult<AdvertSession> = try {
        CoroutineResult.Success(advertisementRepository.prepareAdvertSession())
    } catch (throwable: Throwable) {
        // Rethrowing cancellation lets coroutine cancellation propagate instead of being reported
        // as an ordinary Failure.
        if (throwable is CancellationException) throw throwable
        CoroutineResult.Failure(throwable)
    }

    override suspend fun markWatchedAdvert(advertSession: AdvertSession): CoroutineResult<WatchedEvent> = try {
        CoroutineResult.Success(advertisementRepository.sendAdvertWatchedEvent(advertSession))
    } catch (throwable: Throwable) {
        // Same rule as above, so a cancelled send is never reported as a Failure.
        if (throwable is CancellationException) throw throwable
        CoroutineResult.Failure(throwable)
    }

    override suspend fun getUserAdvertInfo(): CoroutineResult<UserAdvertInfo> = try {
        // Both values pass through toInt, and an error from either repository or conversion
        // becomes a Failure.
        val maxAttempt = appSettingsRepository.getAdvertisementLimit().toInt()
        val currentAttempt = advertCounterRepository.getWatchedAdvertCounter().toInt()
        // Arguments are positional: limit first, watched count second.
        CoroutineResult.Success(UserAdvertInfo(maxAttempt, currentAttempt))
    } catch (throwable: Throwable) {
        if (throwable is CancellationException) throw throwable
        CoroutineResult.Failure(throwable)
    }
}
