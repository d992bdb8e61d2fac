package com.ctc.media.sdk.projects

import androidx.lifecycle.viewModelScope
import com.ctc.media.sdk.analytics.CommonAnalyticsEvents
import com.ctc.media.sdk.analytics.player.PlayerAnalyticsEvents
import com.ctc.media.sdk.feature.purcahse.PurchaseProductScreenHandlers
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.sdk.player.WatchPointTracker
import com.ctc.media.sdk.projects.feature.ProjectFeatureMode
import com.ctc.media.sdk.projects.repositories.FirstPaidTrackWatchRepository
import com.ctc.media.sdk.projects.ui.ProjectContract
import com.ctc.media.sdk.projects.ui.getCurrentTrack
import com.ctc.media.sdk.projects.ui.getCurrentTrackId
import com.ctc.media.sdk.projects.ui.getCurrentTrackNumber
import com.ctc.media.sdk.purchase.AdvertInteractor
import com.ctc.media.sdk.purchase.PurchaseInteractor
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.kodein.di.DIAware
import ru.lorveren.player_sdk.core.MediaPlayer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ProjectViewModel(
    internal val params: ViewModelParams,
    internal val interactor: ProjectInteractor,
    internal val purchaseInteractor: PurchaseInteractor,
    internal val advertInteractor: AdvertInteractor,
    private val firstPaidTrackWatchRepository: FirstPaidTrackWatchRepository,
) : MviViewModel<ProjectContract.ProjectEvent, ProjectContract.ProjectState, ProjectContract.SideEffect>(),
    MediaPlayer.MediaEventsListener, DIAware, PurchaseProductScreenHandlers.PurchaseScreenHandler {

    private lateinit var watchPointTracker: WatchPointTracker
    private var lastTrackIdWithAdvert: Int? = null


    private suspend fun prepareAndStartWatchpointTracker(player: MediaPlayer) {
        // Once the first paid track is recorded, no tracker is created and watchPointTracker stays
        // uninitialized.
        if (firstPaidTrackWatchRepository.isWatched()) return
        watchPointTracker = WatchPointTracker(player.player) {
            sendPaidTrackEventIfNeeded()
        }
        watchPointTracker.start()
    }

    private fun sendPaidTrackEventIfNeeded() {
        viewModelScope.launch {
            // A free track returns before stop(), so the tracker keeps running and a later paid
            // track can still fire the event.
            if (getCurrentTrack(viewState.value)?.isFree() == true) return@launch
            // Checked again inside the coroutine because the tracker callback can fire more than
            // once.
            if (firstPaidTrackWatchRepository.isWatched()) return@launch
            val trackNumber = getCurrentTrackNumber(viewState.value)
            val trackId = getCurrentTrackId(viewState.value)
            postAnalyticsEvent(PlayerAnalyticsEvents.FirstPaidTrackEvent(params.projectId, trackId, trackNumber))
            firstPaidTrackWatchRepository.markWatch()
            // Only reached from the tracker's callback, so watchPointTracker is initialized here.
            watchPointTracker.stop()
        }
    }

    /**
     * Keeps the screen and overlay loading flags in step.
     */
    private fun setLoading(isLoading: Boolean) {
        setState {
            copy(
                screenState = screenState.setLoading(isLoading),
                overlayState = overlayState.copy(isLoading = isLoading)
            )
        }
    }

    suspend fun playAdvertIfNeeded(mediaResult: MediaResult?) {
        if (mediaResult == null) return
        if (getFeatureSettings().mode == ProjectFeatureMode.BASIC) return
        if (mediaResult is MediaResult.SequentialBlocking) return
        // Set before suspending, so a second call for the same track returns at once and each
        // track gets at most one advert attempt in a row.
        if (lastTrackIdWithAdvert == mediaResult.trackId) return
        lastTrackIdWithAdvert = mediaResult.trackId
        // Resumes right away for subscribers, otherwise once the advert flow finishes
        suspendCancellableCoroutine<Unit> { cont ->
            viewModelScope.launch {
                if (purchaseInteractor.getUserSubscriptionActivity()) {
                    cont.resume(Unit)
                } else {
                    loadAdvertAndShowScreen(cont)
                }
            }
        }
    }

    /**
     * The continuation must be resumed exactly once: on failure it is resumed here, on success it
     * is handed to onAdvertScreenClosed when the screen closes.
     */
    private fun loadAdvertAndShowScreen(cont: Continuation<Unit>) {
        viewModelScope.launch {
            advertInteractor.prepareAdvertSession()
                .onSuccess { advertSession ->
                    getFeatureSettings().navigationDelegate.showAdvertScreen(
                        advertSession.displayConfig,
                        ""
                    ) {
                        viewModelScope.launch {
                            onAdvertScreenClosed(cont, advertSession)
                        }
                    }
                }.onFailure { error ->
                    postAnalyticsEvent(CommonAnalyticsEvents.Error("project", error.message ?: ""))
                    cont.resume(Unit)
                }
        }
    }

    private fun observeClosePaymentCoinFlowListener() {
        viewModelScope.launch {
            // A new close event cancels handling of the previous one.
            onCloseFlow.collectLatest {
                handleClosePaymentCoin(it)
            }
        }
    }
}
