package com.ctc.media.sdk.projects

import androidx.compose.foundation.pager.PagerState
import androidx.lifecycle.viewModelScope
import com.ctc.media.sdk.analytics.SdkAnalyticEvent
import com.ctc.media.sdk.feature.purcahse.PurchaseProductLogic
import com.ctc.media.sdk.feature.purcahse.PurchaseProductScreenHandlers
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscribeProducts
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.sdk.player.provider.VideoTrackProvider
import com.ctc.media.sdk.projects.errors.ProjectError
import com.ctc.media.sdk.projects.feature.ProjectFeatureSetting
import com.ctc.media.sdk.projects.models.domain.ComplexProjectDetails
import com.ctc.media.sdk.projects.models.domain.ComplexTrackDetails
import com.ctc.media.sdk.projects.models.domain.TrackStatus
import com.ctc.media.sdk.projects.ui.ProjectContract
import com.ctc.media.sdk.purchase.PurchaseInteractor
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import org.kodein.di.DIAware
import ru.lorveren.player_sdk.core.MediaPlayer
import ru.lorveren.player_sdk.data.MediaContent
import ru.lorveren.player_sdk.data.MediaType

class ProjectViewModel(
    private val featureSettings: ProjectFeatureSetting,
    private val params: ViewModelParams,
    private val purchaseInteractor: PurchaseInteractor,
    private val purchaseProductLogic: PurchaseProductLogic,
    private val interactor: ProjectInteractor,
    private val trackProvider: VideoTrackProvider,
) : MviViewModel<ProjectContract.ProjectEvent, ProjectContract.ProjectState, ProjectContract.SideEffect>(),
    DIAware,
    PurchaseProductScreenHandlers.PurchaseScreenHandler,
    MediaPlayer.MediaEventsListener {
    private val tracksMap: MutableMap<Int, MediaResult> = mutableMapOf()
    private var saveTrackToHistoryJob: Job? = null

    private suspend fun initializeTrackAndEpisodes() {
        val viewingHistory = interactor.getViewingHistoryByProjectId(params.projectId)
        val firstTrackPosition = when {
            // History is used only when it belongs to this project and the caller allows it.
            // Otherwise an explicit trackId or the first episode decides.
            viewingHistory != null &&
                viewingHistory.attributes.projectId == params.projectId &&
                params.canUseHistory -> {
                // Ищем трек, который последний смотрел пользователь
                viewState.value.projectInformation?.tracks
                    ?.indexOfFirst { it.trackId == viewingHistory.attributes.trackId }
            }

            // takeIf turns a missing track (-1) into null, so the `?: 0` below opens the first
            // page.
            params.canUseHistory == false && params.trackId > 0 -> {
                // Если история не используется, но задан trackId
                viewState.value.projectInformation?.tracks
                    ?.indexOfFirst { it.trackId == params.trackId }
                    ?.takeIf { it >= 0 }
            }

            else -> {
                // По умолчанию берем первый эпизод
                getFirstEpisode()?.let {
                    viewState.value.projectInformation?.tracks?.indexOf(
                        it,
                    )
                }
            }
        } ?: 0

        // Устанавливаем состояние пейджера
        setState {
            copy(
                pagerState = PagerState(firstTrackPosition.coerceAtLeast(0)) {
                    // Read whenever the pager asks for its page count, so projectInformation must
                    // be non-null for as long as this PagerState is in use.
                    viewState.value.projectInformation!!.tracks.size
                },
            )
        }

        // Открываем экран эпизодов, если нужно
        if (params.isOpenEpisodes) {
            openAllEpisodes(firstTrackPosition)
        }
    }

    private fun updateProjectInformation(
        project: ComplexProjectDetails,
        newTrack: ComplexTrackDetails,
    ): ComplexProjectDetails {
        val updatedSeasons = project.seasons.map { season ->
            if (season.tracks.any { it.trackId == newTrack.trackId }) {
                season.copy(
                    tracks = season.tracks.map { track ->
                        if (track.trackId == newTrack.trackId) {
                            // The fetched track replaces the stored one, but isWatched is kept
                            // from the season's existing entry. This keeps the watched mark the
                            // list already shows.
                            newTrack
                                .copy(
                                    isWatched = season.tracks
                                        .find { it.trackId == newTrack.trackId }
                                        ?.isWatched ?: newTrack.isWatched,
                                )
                        } else {
                            track
                        }
                    },
                )
            } else {
                season
            }
        }

        return project.copy(seasons = updatedSeasons)
    }

    private suspend fun loadTrackByIndex(
        trackIndex: Int,
        projectInformation: ComplexProjectDetails,
    ) {
        // Проверяем валидность индекса
        if (trackIndex !in 0..projectInformation.tracks.lastIndex) return

        val track = projectInformation.tracks[trackIndex]
        val trackId = track.trackId

        // Only a Success is cached. Paywall, subscription, blocking and error results are fetched
        // again on the next call for the same index.
        if (tracksMap[trackIndex] is MediaResult.Success) return

        val result = interactor.getTrackInfoExtended(
            projectId = projectInformation.projectId,
            trackId = trackId,
            projectContentType = projectInformation.contentType,
        )

        // fold is inline, so each `return` inside these lambdas leaves loadTrackByIndex itself and
        // skips the video request below. A success that sets no blocking result falls through to
        // fetch the stream.
        result.fold(
            onSuccess = { trackInfo ->

                val updatedTrack = trackInfo.copy(
                    track = trackInfo.track.copy(
                        trackRateId = track.trackRateId,
                    ),
                )

                val updatedProjectInformation =
                    updateProjectInformation(
                        projectInformation,
                        updatedTrack.track,
                    )

                setState {
                    copy(
                        projectInformation = updatedProjectInformation,
                    )
                }

                if (updatedTrack.requirePreviousPurchase) {
                    if (updatedTrack.nextTrackId == null) {
                        // Thrown out of loadTrackByIndex to the caller. Result.fold does not catch
                        // it, and no entry is stored for this index.
                        throw ProjectError.FirstAvailableTrackError
                    }
                    tracksMap[trackIndex] =
                        MediaResult.SequentialBlocking(updatedTrack.nextTrackId)
                    return
                }

                if (updatedProjectInformation.tracks[trackIndex].status ==
                    TrackStatus.blocked
                ) {
                    // Built from the track in the original projectInformation, not the freshly
                    // fetched one, so it lacks the new fields except the preserved trackRateId.
                    tracksMap[trackIndex] = MediaResult.Paywall(
                        projectInformation.tracks[trackIndex],
                    )
                    return
                }

                if (updatedProjectInformation.tracks[trackIndex].status ==
                    TrackStatus.subscription
                ) {
                    // With an active subscription this falls through, and the stream is loaded
                    // like a free track.
                    val isSubscribe = purchaseInteractor.getUserSubscriptionActivity()
                    if (!isSubscribe) {
                        tracksMap[trackIndex] = MediaResult.Subscription
                        return
                    }
                }
            },
            onFailure = {
                tracksMap[trackIndex] = MediaResult.LoadingError(it)
                return
            },
        )

        trackProvider
            .provideVideoTrack(trackId)
            .fold(
                onSuccess = { trackDetails ->

                    val mediaType = when {
                        // DRM is chosen only by whether a license URL is present.
                        trackDetails.licenseUrl != null -> MediaType.DASH_DRM
                        else -> MediaType.DASH_NO_DRM
                    }

                    val mediaContent = MediaContent(
                        contentUrl = trackDetails.url!!,
                        mediaType = mediaType,
                        drmLicenseUrl = trackDetails.licenseUrl,
                        contentId = projectInformation.projectId.toString(),
                        numContent = trackId,
                    )
                    SentryLogcatAdapter.e("PlayerPool", "loadTrackByIndex: $trackIndex success")
                    tracksMap[trackIndex] = MediaResult.Success(mediaContent)
                },
                onFailure = {
                    tracksMap[trackIndex] = MediaResult.Error(it)
                },
            )
    }

    fun clearViewModel() {
        // The pager state is dropped before the purchase logic and scope are torn down.
        setState {
            copy(pagerState = null)
        }
        purchaseProductLogic.cancel()
        onCleared()
    }

    override fun onCleared() {
        purchaseProductLogic.onFinish()
        purchaseProductLogic.clearPurchaseJob()
        eventCollectionJpb?.cancel()
        saveTrackToHistoryJob?.cancel()
        // Cancels every coroutine in this scope. Nothing launched in viewModelScope afterwards
        // will run.
        viewModelScope.cancel()
        super.onCleared()
    }

    private fun postAnalyticsEvent(event: SdkAnalyticEvent) {
        featureSettings.analyticsListener.invoke(event)
    }

    private fun calculateWatchPercentage(
        currentTime: Long,
        totalDuration: Long,
    ): Int = ((currentTime.toDouble() / totalDuration) * 100).toInt()

    override val onCloseFlow: SharedFlow<Unit> get() = purchaseProductLogic.onCloseFlow

    override val onErrorFlow: SharedFlow<Throwable> get() = purchaseProductLogic.onErrorFlow

    override val onLoadingFlow: SharedFlow<Boolean> get() = purchaseProductLogic.onLoadingFlow

    override val tariffsStateFlow: StateFlow<List<TopUpBalanceData>>
        get() = purchaseProductLogic.tariffsStateFlow

    override fun handleSubscribeClick(subscribeProducts: SubscribeProducts) {
        purchaseProductLogic.handleSubscribeClick(subscribeProducts)
    }

    override fun handleTariffsClicked(
        tariff: TopUpBalanceData,
        title: String,
    ) {
        purchaseProductLogic.handleTariffsClicked(tariff, title)
    }
}
