package com.ctc.media.sdk.projects

import androidx.lifecycle.viewModelScope
import com.ctc.media.sdk.analytics.player.PlayerAnalyticsEvents
import com.ctc.media.sdk.feature.purcahse.PurchaseProductScreenHandlers
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.sdk.projects.feature.ProjectFeatureSetting
import com.ctc.media.sdk.projects.models.domain.ComplexTrackDetails
import com.ctc.media.sdk.projects.ui.ProjectContract.ProjectEvent
import com.ctc.media.sdk.projects.ui.ProjectContract.ProjectState
import com.ctc.media.sdk.projects.ui.ProjectContract.SideEffect
import com.ctc.media.sdk.projects.ui.TimelineInfo
import com.ctc.media.sdk.projects.ui.TrackInformation
import com.ctc.media.sdk.projects.ui.getCurrentTrack
import com.ctc.media.sdk.projects.ui.getCurrentTrackId
import com.ctc.media.sdk.projects.ui.getCurrentTrackNumber
import com.ctc.media.sdk.services.horus.controllers.ExoPLayerHorusController
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.DIAware
import ru.lorveren.player_sdk.core.MediaEvent
import ru.lorveren.player_sdk.core.MediaPlayer
import ru.lorveren.player_sdk.core.PlayerAction

class ProjectViewModel(private val params: ViewModelParams) : MviViewModel<ProjectEvent, ProjectState, SideEffect>(),
    MediaPlayer.MediaEventsListener,
    DIAware,
    PurchaseProductScreenHandlers.PurchaseScreenHandler {

    private lateinit var featureSettings: ProjectFeatureSetting
    private var currentPlayer: MediaPlayer? = null

    private var horusPlayerController: ExoPLayerHorusController? = null
    private var selectedAudioLanguage: String? = null
    private var selectedSubtitleLanguages: String? = null
    private var autoHideOverlayJob: Job? = null

    private var saveTrackToHistoryJob: Job? = null

    private var isTimeLinePressed = false
    private var isTimelineDragged = false

    fun chooseEpisode(track: ComplexTrackDetails) {
        // A missing project or track list falls back to index 0, but a track absent from the list
        // yields -1 from indexOfFirst.
        val trackIds = viewState.value.projectInformation?.let { projectInformation ->
            projectInformation.tracks?.indexOfFirst { it.trackId == track.trackId }
        } ?: 0
        // The inner return skips sending the event when there is no project information.
        setEvent(
            ProjectEvent.PlayMediaItemAt(
                trackIds,
                viewState.value.projectInformation ?: return
            )
        )
    }

    private fun timeLineWasPressed(timelineInfo: TimelineInfo) {
        val newOverlayState = viewState.value.overlayState.copy(timelineInfo = timelineInfo)
        setState { copy(overlayState = newOverlayState) }
        // Cancelling the auto-hide keeps the overlay visible while the timeline is held; releasing
        // it starts the timeout again.
        autoHideOverlayJob?.cancel()
    }

    private fun timeLineWasRelease() {
        hideOverlayAfterTimeout()
    }

    override fun dispatch(event: MediaEvent) {
        val trackNumber = viewState.value.getCurrentTrackNumber()
        when (event) {
            is MediaEvent.PlayerPositionChanged -> {
                // Player values are in milliseconds and are stored as whole seconds, e.g. 10999 ms
                // becomes 10.
                val newTimelineInfo = TimelineInfo(
                    position = event.currentPosition / 1000,
                    duration = event.duration / 1000
                )
                // Fires on every position update that falls within the tenth second, i.e. 10000 to
                // 10999 ms.
                if (newTimelineInfo.position == 10L) {
                    postAnalyticsEvent(
                        PlayerAnalyticsEvents.ViewProjectTick(
                            projectType = "project",
                            projectId = params.projectId,
                            trackNumber = trackNumber,
                            trackId = viewState.value.getCurrentTrackId()
                        )
                    )
                }

                val watchPoint = calculateWatchPercentage(
                    newTimelineInfo.position,
                    newTimelineInfo.duration
                )
                // Only the listed percentages, including 0, send a WatchPoint event.
                when (watchPoint) {
                    in listOf(10, 20, 25, 30, 40, 50, 60, 70, 75, 80, 90, 0) -> {
                        val trackId = viewState.value.getCurrentTrackId()
                        postAnalyticsEvent(
                            PlayerAnalyticsEvents.WatchPoint(
                                projectType = "project",
                                projectId = params.projectId,
                                trackId = trackId,
                                trackNumber = trackNumber,
                                watchPoint = watchPoint.toString()
                            )
                        )
                    }
                }
                val newOverlayState = viewState.value.overlayState.copy(isBuffering = false, timelineInfo = newTimelineInfo)
                // While the user presses or drags the timeline, player updates must not overwrite
                // it, or the thumb would jump back to the playback position.
                if (!isTimelineDragged && !isTimeLinePressed) {
                    // A zero duration does not overwrite an already known duration
                    val currentDuration = viewState.value.overlayState.timelineInfo.duration
                    if (newTimelineInfo.duration != 0L || currentDuration <= 0L) {
                        setState {
                            copy(
                                overlayState = newOverlayState
                            )
                        }
                    }
                }
            }

            is MediaEvent.MediaStarted -> {
                val newOverlayState = viewState.value.overlayState.copy(isPlaying = true, isBuffering = false)
                saveTrackToHistory()
                updateOverlay(newOverlayState)
            }

            is MediaEvent.MediaPaused -> {
                // A pending history save is dropped on pause; MediaStarted schedules it again.
                saveTrackToHistoryJob?.cancel()
                val newOverlayState = viewState.value.overlayState.copy(isPlaying = false)
                updateOverlay(newOverlayState = newOverlayState)
            }

            is MediaEvent.MediaPlayerPrepared -> {
                currentPlayer?.send(PlayerAction.Play)
            }

            is MediaEvent.MediaItemTransition -> {
                // Cancels the history save of the outgoing track before the new one becomes
                // current.
                saveTrackToHistoryJob?.cancel()
                // Bundle.getInt returns 0 when the key is absent; null extras give null, which
                // matches no track and ends handling here.
                val loadedTrackId = event.mediaItem?.mediaMetadata?.extras?.getInt("TRACK_ID")
                val loadedTrack = viewState.value.projectInformation?.tracks?.find { it.trackId == loadedTrackId } ?: return
                updatePlayedTrackInfoState(loadedTrack)
            }

            is MediaEvent.MediaItemPrepare -> {
                // The player is dereferenced with !! further down, so nothing is done without one.
                if (currentPlayer == null) return

                val audioTracks = event.availableAudio.map {
                    TrackInformation(
                        languageIso = it.language,
                        caption = it.language,
                        isSelected = it.isSelected
                    )
                }
                val subtitleTracks = event.availableSubs.map {
                    TrackInformation(
                        languageIso = it.language,
                        caption = it.language,
                        isSelected = it.isSelected
                    )
                }
                // Устанавливаем субтитры и аудио
                handleSubtitles(selectedSubtitleLanguages)
                // The resolved language is stored even when blank; audio is applied only for a
                // non-blank result.
                selectedAudioLanguage = resolveSelectedAudioLanguage(
                    selectedAudioLanguage,
                    audioTracks
                ).also { resolvedAudio ->
                    if (!resolvedAudio.isNullOrBlank()) {
                        handleAudio(selectedAudioLanguage)
                    }
                }
                setState {
                    copy(
                        overlayState = overlayState.copy(
                            showSubtitles = subtitleTracks.isNotEmpty(),
                            timelineInfo = overlayState.timelineInfo.copy(
                                duration = currentPlayer!!.player.duration / 1000
                            )
                        ),
                        subtitleState = subtitleState.copy(tracks = subtitleTracks),
                        audioState = audioState.copy(tracks = audioTracks),
                        isLoading = false
                    )
                }
            }

            is MediaEvent.MediaError -> {
                horusPlayerController?.videoError(event.error)
            }

            // Buffering forces the overlay visible so the buffering indicator can be seen.
            MediaEvent.MediaBuffering -> {
                SentryLogcatAdapter.e("Debug", "Buffering")
                setState {
                    copy(
                        overlayState = overlayState.copy(isVisible = true, isBuffering = true)
                    )
                }
            }

            is MediaEvent.SubtitleTextChanged -> {
                setState {
                    copy(overlayState = overlayState.copy(subtitleText = event.text))
                }
            }

            is MediaEvent.MediaEnded -> {
                // The reminder listener is notified even when project information is missing.
                featureSettings.reminderEventListener.onTrackFullViewed()
                val projectInformation = viewState.value.projectInformation ?: return

                // Requires a non-empty track list, since last() throws on an empty one.
                if (isLastTrack(projectInformation.tracks.last().trackId)) {
                    showRecommendations()
                } else {
                    // Moves to the next index and wraps to the first track when past the end, e.g.
                    // index 4 of 5 tracks gives 5, which falls back to track 0.
                    val index = viewState.value.currentTrack + 1
                    val orNull = projectInformation.tracks.getOrNull(index)
                    val trackId = (orNull ?: projectInformation.tracks[0]).trackId
                    val loadedTrack = viewState.value.projectInformation?.tracks?.find { it.trackId == trackId } ?: return
                    updatePlayedTrackInfoState(loadedTrack)
                    viewModelScope.launch { handleTrackSwitching(loadedTrack.trackId) }
                }
            }

            is MediaEvent.SubtitlesChanged -> {
                val subtitleTracks = event.subs.map { TrackInformation(languageIso = it.language, it.language, isSelected = it.isSelected) }
                setState {
                    copy(
                        overlayState = overlayState.copy(showSubtitles = subtitleTracks.isNotEmpty()),
                        subtitleState = subtitleState.copy(tracks = subtitleTracks)
                    )
                }
            }

            else -> Unit
        }
    }

    /**
     * Tracks are compared by id, not by their position in the list.
     */
    private fun isLastTrack(lastTrackId: Int) = viewState.value.getCurrentTrackId() == lastTrackId

    private fun showRecommendations() {
        // Project and track are captured before launching, so navigation uses the values from when
        // playback ended.
        val sourceProject = viewState.value.projectInformation ?: return
        val currentTrack = viewState.value.getCurrentTrack() ?: return

        viewModelScope.launch {
            // Recommendations are fetched on the IO dispatcher; navigation runs back on the view
            // model scope's dispatcher.
            val recommendationProjects = withContext(Dispatchers.IO) {
                recommendationProjects()
            }
            // With no recommendations, playback simply stops without navigating.
            if (recommendationProjects.isNotEmpty()) {
                getFeatureSettings().navigationDelegate.navigateToRecommendations(
                    recommendationProjects,
                    sourceProject,
                    currentTrack
                )
            }
        }
    }
}
