/*
 * Runs one advert flow: it loads the config, lets the UI show the advert and suspends until the UI
 * reports an outcome, then records the watch and refreshes rewards and profile. The last two steps
 * repeat until they succeed, and each failure is reported through onError on the main thread.
 */
package com.ctc.media.domain.features.advert.presenter

import java.util.concurrent.CancellationException
import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.getOrThrow
import com.ctc.media.domain.features.advert.interactor.AdvertInteractor
import com.ctc.media.domain.features.feed.interactor.ProfileInteractor
import com.ctc.media.sdk.advert.models.AdvertDisplayConfig
import com.ctc.media.sdk.rewards.repository.PartnerRewardsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Repeats action with no delay or attempt limit until it returns. Each failure goes to onError
 * first, while cancellation is rethrown so that a cancelled caller ends the loop.
 */
internal suspend fun <T> retryStep(
    onError: suspend (Throwable) -> Unit,
    action: suspend () -> T
): T {
    while (true) {
        @Suppress("TooGenericExceptionCaught")
        try {
            return action()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Throwable) {
            onError(error)
        }
    }
}

class AdvertPresenter(
    private val advertInteractor: AdvertInteractor,
    private val partnerRewardsRepository: PartnerRewardsRepository,
    private val profileInteractor: ProfileInteractor,
) {
    suspend fun startAdvert(
        onStart: (
            displayConfig: AdvertDisplayConfig, onFinish: (AdvertShowResult) -> Unit
        ) -> Unit,
        onSuccess: () -> Unit,
        onError: suspend (AdvertPresentError) -> Unit,
    ) {
        // A failed config load ends the flow before any UI is shown.
        val advertConfig = when (val r = advertInteractor.getAdvertConfig()) {
            is CoroutineResult.Failure -> {
                onError(AdvertPresentError.SessionLoadingFailed(r.value))
                return
            }

            is CoroutineResult.Success -> r.value
        }
        // Main.immediate runs onStart on the main thread and skips a redispatch when already
        // there.
        when (withContext(Dispatchers.Main.immediate) {
            awaitAdvertResult(advertConfig.displayConfig, onStart)
        }) {
            // Closing early skips tracking, refresh and onSuccess, and reports no error.
            AdvertShowResult.ClosedByUser -> return

            is AdvertShowResult.NoBanner -> {
                onError(AdvertPresentError.NoBanner)
                return
            }

            AdvertShowResult.PlaybackError -> {
                onError(AdvertPresentError.AdvertPlaybackFailed)
                return
            }

            AdvertShowResult.Watched -> {
                // The flow waits here until markWatchedAdvert succeeds, and each failed try
                // reports TrackingFailed.
                retryStep(
                    { e ->
                        withContext(Dispatchers.Main) {
                            onError(AdvertPresentError.TrackingFailed(e))
                        }
                    },
                ) {
                    advertInteractor.markWatchedAdvert(advertConfig)
                }
            }
        }
        // Refresh rewards and profile after the advert was watched
        retryStep(
            { e ->
                withContext(Dispatchers.Main) {
                    onError(AdvertPresentError.RefreshFailed(listOf(e)))
                }
            },
        ) {
            // Both calls repeat together, so if loadProfile fails, getPartnerRewards runs again on
            // the next try.
            partnerRewardsRepository.getPartnerRewards()
            profileInteractor.loadProfile().getOrThrow()
        }

        // Reached only after Watched, and runs in the caller's context rather than on Main.
        onSuccess()
    }

    /**
     * Suspends until the UI calls the onFinish given to onStart. The isActive check makes any
     * later call, or a call after cancellation, do nothing.
     */
    private suspend fun awaitAdvertResult(
        config: AdvertDisplayConfig,
        onStart: (AdvertDisplayConfig, (AdvertShowResult) -> Unit) -> Unit,
    ): AdvertShowResult {
        return suspendCancellableCoroutine { continuation ->
            onStart(config) { result ->
                if (continuation.isActive) continuation.resume(result)
            }
        }
    }
}
