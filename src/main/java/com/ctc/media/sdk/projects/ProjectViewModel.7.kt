package com.ctc.media.sdk.projects

import androidx.lifecycle.viewModelScope
import com.ctc.media.sdk.analytics.CommonAnalyticsEvents
import com.ctc.media.sdk.feature.purcahse.PurchaseProductScreenHandlers
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.sdk.projects.ui.EpisodeInfo
import com.ctc.media.sdk.projects.ui.ProjectContract
import com.ctc.media.sdk.projects.ui.SelectableComponentState
import com.ctc.media.sdk.projects.ui.getCurrentTrack
import com.ctc.media.sdk.recommendation.models.RecommendationProject
import com.ctc.media.sdk.recommendation.usecase.GetRecommendationsUseCase
import com.ctc.media.sdk.subtitles.repositories.SubtitleLanguageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import ru.lorveren.player_sdk.core.MediaPlayer

class ProjectViewModel(
    val params: ViewModelParams,
    val interactor: ProjectInteractor,
    private val subtitleLanguageRepository: SubtitleLanguageRepository,
    private val getRecommendationsUseCase: GetRecommendationsUseCase
) : MviViewModel<ProjectContract.ProjectEvent, ProjectContract.ProjectState, ProjectContract.SideEffect>(),
    MediaPlayer.MediaEventsListener,
    DIAware,
    PurchaseProductScreenHandlers.PurchaseScreenHandler {

    private var initializeJob: Job? = null

    private var saveTrackToHistoryJob: Job? = null

    suspend fun loadRecommendations(): List<RecommendationProject> {
        // A failed fetch gives an empty list rather than an error.
        return getRecommendationsUseCase.execute().getOrNull().orEmpty()
    }

    private fun saveTrackToHistory() {
        // The track is read before the delay, so the save targets the track that was current when
        // this was called. With no current track, nothing is scheduled.
        val trackDetails = viewState.value.getCurrentTrack() ?: return
        saveTrackToHistoryJob?.cancel()
        saveTrackToHistoryJob = viewModelScope.launch(Dispatchers.IO) {

            // Waits 10 seconds before saving, and line 42 cancels any pending save, so only a
            // track that stays current that long reaches history.
            delay(10000)

            // Project information is read again after the delay. If it is null by then, nothing is
            // saved.
            val track = viewState.value.projectInformation ?: return@launch

            val isSaved =
                interactor.sendTrackAsViewingHistory(
                    track.projectId,
                    trackDetails.trackId
                ).isSuccess

            // The track is marked watched in state only when the server call succeeds.
            if (isSaved) {
                val project = track.markWatchedTrack(trackDetails.trackId)

                setState {
                    copy(projectInformation = project)
                }
            }
        }
    }

    private var selectedSubtitleLanguages: String? = null

    private suspend fun checkSubtitleSettings() {
        selectedSubtitleLanguages = subtitleLanguageRepository.getMainLanguage()
    }

    fun initialProjectScreen(successInit: suspend () -> Unit) {
        setState {
            copy(isLoading = true)
        }

        initializeJob = viewModelScope.launch {
            interactor.getProjectDetails(params.projectId).onSuccess {
                val project = it
                // currentSeason is used as an index. If it is out of range, the overlay is left
                // unchanged.
                val season = project.seasons.getOrNull(viewState.value.currentSeason)

                val projectLikeState =
                    if (project.isFavorited) {
                        SelectableComponentState.Selected
                    } else {
                        SelectableComponentState.UnSelected
                    }

                if (season != null) {
                    // For example, a season with 12 tracks gives EpisodeInfo(1, 12).
                    val episodeInfo = EpisodeInfo(1, season.tracks.size)

                    updateOverlay(
                        viewState.value.overlayState.copy(
                            isVisible = true,
                            title = project.projectName,
                            description = project.description,
                            imageUrl = project.imageGallery?.originUrl,
                            episodeInfo = episodeInfo,
                            favoriteState = projectLikeState,
                            hasTrailer = project.getTrailer() != null
                        )
                    )
                }

                setState {
                    copy(projectInformation = project)
                }
                // The subtitle language is loaded before successInit runs, and isLoading stays
                // true until successInit returns.
                checkSubtitleSettings()
                successInit()
                setState {
                    copy(isLoading = false)
                }
            }.onFailure { error ->
                postAnalyticsEvent(
                    CommonAnalyticsEvents.Error(
                        "project",
                        error.message ?: ""
                    )
                )
                setState {
                    copy(screenState = ProjectContract.ProjectState.ScreenState.LoadingError)
                }
                // Retrying reruns the whole load with the same callback.
                featureSettings.navigationDelegate.navigateToErrorDialog {
                    initialProjectScreen(successInit)
                }
            }
        }
    }

    private suspend fun loadLikeForTrack(trackId: Int) {

        val trackLikeState =
            SelectableComponentState.Loading

        // Shows Loading while isLiked is pending.
        setState {
            copy(
                overlayState = overlayState.copy(likeState = trackLikeState)
            )
        }

        val isLiked = interactor.isLiked(trackId)

        val nextLikeState: SelectableComponentState =
            if (isLiked) {
                SelectableComponentState.Selected
            } else {
                SelectableComponentState.UnSelected
            }

        setState {
            copy(
                overlayState = overlayState.copy(likeState = nextLikeState)
            )
        }
    }
}
