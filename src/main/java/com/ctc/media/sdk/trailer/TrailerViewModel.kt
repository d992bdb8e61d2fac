/*
 * Plays a looping trailer. An Init event copies the project texts from the params into state, then
 * fetches a track config and builds a player whose media events come back through dispatch and
 * update state. Play, pause and overlay taps send player actions and start or cancel a timed job
 * that hides the overlay after the configured number of seconds. The two coroutine jobs and the
 * current player are shared state: a new fetch cancels the previous one, and each new hide timer
 * cancels the last. clearViewModel, also run from onCleared, stops the jobs and then releases the
 * player.
 */
package com.ctc.media.sdk.trailer

import androidx.lifecycle.viewModelScope
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.sdk.player.provider.VideoTrackProvider
import com.ctc.media.sdk.projects.models.domain.ComplexTrackDetails
import com.ctc.media.sdk.trailer.feature.TrailerFeatureSettings
import com.ctc.media.sdk.trailer.ui.TrailerContract
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.lorveren.player_sdk.core.MediaEvent
import ru.lorveren.player_sdk.core.MediaPlayer
import ru.lorveren.player_sdk.core.PlayerAction
import ru.lorveren.player_sdk.data.MediaContent
import ru.lorveren.player_sdk.data.MediaType

class TrailerViewModel(
    private val params: ViewModelParams,
    private val trackProvider: VideoTrackProvider,
    private val playerFactory: (MediaContent) -> MediaPlayer,
) : MviViewModel<TrailerContract.TrailerEvent, TrailerContract.TrailerState, TrailerContract.TrailerSideEffect>(),
    MediaPlayer.MediaEventsListener {

    /**
     * Set only after a config loads successfully, so it stays null before that or on failure, and
     * every play, pause or loop send is then skipped through the safe call.
     */
    internal var currentPlayer: MediaPlayer? = null
        private set
    private var overlayHideJob: Job? = null
    private var playerInitJob: Job? = null

    override fun setInitialState(): TrailerContract.TrailerState =
        TrailerContract.TrailerState()

    override fun handleEvents(event: TrailerContract.TrailerEvent) {
        when (event) {
            is TrailerContract.TrailerEvent.Init -> initTrailer()
            is TrailerContract.TrailerEvent.Play -> play()
            is TrailerContract.TrailerEvent.Pause -> pause()
            is TrailerContract.TrailerEvent.OverlayClick -> toggleOverlay()
            is TrailerContract.TrailerEvent.BackToSeries -> navigateBack()
        }
    }

    private fun initTrailer() {
        setState {
            copy(
                projectTitle = params.projectTitle,
                projectDescription = params.projectDescription,
                projectCoverUrl = params.projectCoverUrl,
                isLoading = true,
            )
        }
        initPlayer()
    }

    private fun initPlayer() {
        // Cancels a fetch that is still in flight, so only the latest Init's result builds a
        // player.
        playerInitJob?.cancel()
        playerInitJob = viewModelScope.launch {
            trackProvider
                .provideVideoTrack(params.trailerTrack.trackId)
                .onSuccess { config ->
                    val mediaType = if (config.licenseUrl != null) MediaType.DASH_DRM else MediaType.DASH_NO_DRM
                    val mediaContent = MediaContent(
                        uri = config.url!!,
                        mediaType = mediaType,
                        drmLicenseUrl = config.licenseUrl,
                        projectId = params.trailerTrack.trackId.toString(),
                        trackId = params.trailerTrack.trackId,
                    )
                    val player = playerFactory(mediaContent)
                    // The listener is attached before Play is sent, so events from that first
                    // action already reach dispatch.
                    player.setEventsListener(this@TrailerViewModel)
                    player.send(PlayerAction.Play)
                    currentPlayer = player
                    setState { copy(isPlaying = true, isLoading = false) }
                    // Successful startup also starts the overlay hide countdown.
                    scheduleOverlayHide()
                }
                .onFailure {
                    // On failure loading ends and the error flag is set; no player is created.
                    setState { copy(isLoading = false, isError = true) }
                }
        }
    }

    override fun dispatch(event: MediaEvent) {
        when (event) {
            is MediaEvent.PlayerPositionChanged -> {
                setState {
                    copy(
                        currentPosition = event.currentPosition,
                        duration = event.duration,
                    )
                }
            }
            is MediaEvent.MediaStarted -> {
                setState { copy(isPlaying = true, isLoading = false) }
            }
            is MediaEvent.MediaPaused -> {
                setState { copy(isPlaying = false) }
            }
            is MediaEvent.MediaEnded -> {
                // Loop the trailer from the start
                currentPlayer?.send(PlayerAction.SeekTo(0))
                currentPlayer?.send(PlayerAction.Play)
            }
            is MediaEvent.MediaBuffering -> {
                // Buffering only raises isLoading; a later MediaStarted clears it again.
                setState { copy(isLoading = true) }
            }
            is MediaEvent.MediaPlayerPrepared -> {
                // Play is also sent on prepare, so playback begins once the player reports it is
                // ready.
                currentPlayer?.send(PlayerAction.Play)
            }
            else -> {}
        }
    }

    private fun play() {
        currentPlayer?.send(PlayerAction.Play)
        // State is set at once and is later overwritten by the MediaStarted or MediaPaused events
        // the player reports.
        setState { copy(isPlaying = true) }
        scheduleOverlayHide()
    }

    private fun pause() {
        currentPlayer?.send(PlayerAction.Pause)
        setState { copy(isPlaying = false) }
        // Cancelling the hide keeps the overlay's current visibility for as long as playback is
        // paused.
        cancelOverlayHide()
    }

    private fun toggleOverlay() {
        // A tap always shows the overlay and never hides it; only the timer hides it.
        setState { copy(isOverlayVisible = true) }
        // While paused no timer is started, so the overlay stays visible until playback resumes.
        if (viewState.value.isPlaying) {
            scheduleOverlayHide()
        }
    }

    private fun scheduleOverlayHide() {
        cancelOverlayHide()
        overlayHideJob = viewModelScope.launch {
            // Seconds become milliseconds, so a timeout of 3 gives delay(3000).
            delay(params.settings.overlayVisibilityTimeoutSeconds * 1000L)
            setState { copy(isOverlayVisible = false) }
        }
    }

    private fun cancelOverlayHide() {
        overlayHideJob?.cancel()
        // Nulling the job makes a later cancel a no-op.
        overlayHideJob = null
    }

    private fun navigateBack() {
        setEffect { TrailerContract.TrailerSideEffect.NavigateBack }
    }

    fun getPlayer(): MediaPlayer? = currentPlayer

    fun clearViewModel() {
        playerInitJob?.cancel()
        playerInitJob = null
        overlayHideJob?.cancel()
        // The listener is removed first, so the pause and release below no longer reach dispatch
        // and change state.
        currentPlayer?.setEventsListener(null)
        currentPlayer?.send(PlayerAction.Pause)
        currentPlayer?.release()
        currentPlayer = null
    }

    override fun onCleared() {
        clearViewModel()
        super.onCleared()
    }

    data class ViewModelParams(
        val trailerTrack: ComplexTrackDetails,
        val projectTitle: String,
        val projectDescription: String,
        val projectCoverUrl: String?,
        val settingsProvider: () -> TrailerFeatureSettings,
    ) {
        /**
         * The provider runs on every read, so each hide timer uses the settings current at the
         * time it is scheduled.
         */
        val settings: TrailerFeatureSettings get() = settingsProvider()
    }
}
