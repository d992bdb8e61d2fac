package com.ctc.media.sdk.projects

import androidx.lifecycle.viewModelScope
import com.ctc.media.sdk.analytics.player.PlayerAnalyticsEvents
import com.ctc.media.sdk.analytics.project.ProjectSwipeAnalyticsEvent
import com.ctc.media.sdk.feature.purcahse.PurchaseProductLogic
import com.ctc.media.sdk.feature.purcahse.PurchaseProductScreenHandlers
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.sdk.player.WatchPointTracker
import com.ctc.media.sdk.player.pool.MappedPlayerPool
import com.ctc.media.sdk.player.volume.PlayerMuteController
import com.ctc.media.sdk.player.volume.PlayerVolumeState
import com.ctc.media.sdk.projects.feature.ProjectFeatureMode
import com.ctc.media.sdk.projects.feature.ProjectFeatureSetting
import com.ctc.media.sdk.projects.models.domain.TrackStatus
import com.ctc.media.sdk.projects.ui.PlayerState
import com.ctc.media.sdk.projects.ui.ProjectContract
import com.ctc.media.sdk.projects.ui.SelectableComponentState
import com.ctc.media.sdk.projects.ui.TimelineInfo
import com.ctc.media.sdk.projects.ui.getCurrentTrack
import com.ctc.media.sdk.projects.ui.getCurrentTrackId
import com.ctc.media.sdk.projects.ui.getCurrentTrackNumber
import com.ctc.media.sdk.purchase.PurchaseInteractor
import com.ctc.media.sdk.services.horus.controllers.ExoPLayerHorusController
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import ru.lorveren.player_sdk.core.MediaPlayer
import ru.lorveren.player_sdk.core.PlayerAction

/**
 * Project screen view model: turns ProjectEvent into state changes and player actions, listens to
 * the current player's media events and handles purchase screen callbacks.
 */
class ProjectViewModel : DIAware, MviViewModel<ProjectContract.ProjectEvent, ProjectContract.ProjectState, ProjectContract.SideEffect>(),
    MediaPlayer.MediaEventsListener, PurchaseProductScreenHandlers.PurchaseScreenHandler {

    private val params: ViewModelParams
    private val interactor: ProjectInteractor
    private val purchaseInteractor: PurchaseInteractor
    private val purchaseProductLogic: PurchaseProductLogic
    private val muteController: PlayerMuteController
    val featureSettings: ProjectFeatureSetting

    private var selectedSubtitleLanguages: String

    /**
     * Cached media results keyed by track position in the project's track list; PlayMediaItemAt
     * reads from it and the Paywall branch removes entries.
     */
    private val tracksMap: MutableMap<Int, MediaResult>

    private var currentPlayer: MediaPlayer? = null
    private val playerPoolController: MappedPlayerPool
    private var horusPlayerController: ExoPLayerHorusController? = null

    /**
     * Guarded with isInitialized on GoBack, because going back can happen before any track has
     * started.
     */
    private lateinit var watchPointTracker: WatchPointTracker

    private var isTimeLinePressed: Boolean = false
    private var isTimelineDragged: Boolean = false
    private var isNavigatingAway: Boolean = false
    override fun handleEvents(event: ProjectContract.ProjectEvent) {
        when (event) {
            is ProjectContract.ProjectEvent.Init -> {
                // The purchase delegate is set before the screen is built, so purchase flows
                // started during initialisation already have somewhere to navigate.
                purchaseProductLogic.setDelegate(featureSettings.purchaseLogicNavigationDelegate)
                observeClosePaymentCoinFlowListener()

                initialProjectScreen {
                    observePLayerMute()
                    setupPlayerResizeMode()
                    initializeTrackAndEpisodes()
                }
            }

            is ProjectContract.ProjectEvent.Mute -> {
                viewModelScope.launch {
                    currentPlayer?.let { player ->
                        muteController.mute(player.player)
                    }
                }

            }

            is ProjectContract.ProjectEvent.UnMute -> {
                viewModelScope.launch {
                    currentPlayer?.let { player ->
                        muteController.unmute(player.player)
                    }
                }
            }

            is ProjectContract.ProjectEvent.OverlayClick -> {
                // The overlay toggles only while playing; taps during pause or loading are
                // ignored.
                if (viewState.value.overlayState.isPlaying) {
                    updateOverlay(
                        viewState.value.overlayState.copy(
                            isVisible = !viewState.value.overlayState.isVisible
                        )
                    )
                }
            }

            is ProjectContract.ProjectEvent.GoBack -> {

                // The player is removed from state before the pool is released, so the UI does not
                // keep rendering a player that is being torn down.
                setState {
                    copy(
                        playerState = PlayerState(player = null)
                    )
                }

                if (::watchPointTracker.isInitialized) {
                    watchPointTracker.stop()
                }
                // The pool is released before the back press is forwarded, in the same coroutine,
                // so releasing always comes first.
                viewModelScope.launch {
                    playerPoolController.releaseAll()
                    featureSettings.navigationDelegate.onBackPress()
                }
            }

            is ProjectContract.ProjectEvent.SeekTo -> {
                setState {
                    copy(
                        overlayState = overlayState.copy(
                            timelineInfo = event.timelineInfo
                        )
                    )
                }

                // timelineInfo.position is multiplied by 1000 to give positionMs, so a position of
                // 42 seeks to 42000 ms.
                currentPlayer?.send(
                    PlayerAction.SeekTo(
                        positionMs = event.timelineInfo.position * 1000
                    )
                )
                // A seek ends both press and drag, so both flags are cleared before the release
                // handler runs.
                isTimelineDragged = false
                isTimeLinePressed = false
                timeLineWasRelease()

            }

            is ProjectContract.ProjectEvent.TimeLinePressed -> {
                isTimeLinePressed = event.isPressed
                if (event.isPressed) {
                    timeLineWasPressed(event.timelineInfo)
                } else {
                    timeLineWasRelease()
                }
            }

            is ProjectContract.ProjectEvent.Play -> {
                postAnalyticsEvent(PlayerAnalyticsEvents.Play("project"))

                // The analytics event is posted on every Play, but playback resumes only when the
                // player is on screen; Play also clears the navigating-away flag set by the
                // trailer flow.
                if (viewState.value.screenState is ProjectContract.ProjectState.ScreenState.Player) {
                    isNavigatingAway = false
                    currentPlayer?.send(PlayerAction.Play)
                }
            }

            is ProjectContract.ProjectEvent.Pause -> {
                postAnalyticsEvent(PlayerAnalyticsEvents.Pause("project"))

                currentPlayer?.send(PlayerAction.Pause)
            }

            is ProjectContract.ProjectEvent.ChangeTimeline -> {
                // Dragging replaces pressing, so pressed is cleared while dragged is set.
                isTimelineDragged = true
                isTimeLinePressed = false
                setState {
                    copy(
                        overlayState = overlayState.copy(
                            timelineInfo = event.timelineInfo
                        )
                    )
                }
            }

            is ProjectContract.ProjectEvent.AllEpisodes -> {
                featureSettings.hintOverlayDelegate.markAllEpisodesHintAsShown()
                postAnalyticsEvent(PlayerAnalyticsEvents.AllVideoClick("project"))
                openAllEpisodes(null)
            }

            is ProjectContract.ProjectEvent.LanguageSettings -> {
                // Language settings open only when there is at least one subtitle or audio track
                // to choose from.
                if (viewState.value.subtitleState.availableSubtitleTracks.isNotEmpty() ||
                    viewState.value.audioState.availableAudioTracks.isNotEmpty()
                ) {
                    val languages = Languages(
                        subtitleTracks = viewState.value.subtitleState.availableSubtitleTracks,
                        audio = viewState.value.audioState.availableAudioTracks
                    )
                    viewModelScope.launch {
                        featureSettings.navigationDelegate.navigateToSubtitle(
                            languages = languages,
                            subtitleCallback = { exoTrackWrapper ->
                                handleSubtitles(exoTrackWrapper)
                            },
                            audioCallback = { exoTrackWrapper ->
                                handleAudio(exoTrackWrapper)
                            }
                        )
                    }
                }
            }

            is ProjectContract.ProjectEvent.Share -> {
                projectShare()
            }

            is ProjectContract.ProjectEvent.PlayMediaItemAt -> {
                // The timeline is reset and the old player paused before a new track is picked, so
                // the previous position and playback do not carry over to the new item.
                setState {
                    copy(
                        overlayState = viewState.value.overlayState.copy(
                            timelineInfo = TimelineInfo()
                        )
                    )
                }

                currentPlayer?.send(PlayerAction.Pause)

                setState {
                    copy(
                        playerState = PlayerState()
                    )
                }
                setLoading(true)

                viewModelScope.launch {
                    // A missing trackId ends the handler here, before the track lookup and player
                    // switch.
                    event.trackId?.let { trackId ->
                        loadLikeForTrack(trackId)
                    } ?: return@launch

                    // A position outside the track list ends the handler without switching
                    // players.
                    val track =
                        viewState.value.projectInformation?.tracks?.getOrNull(event.position)
                            ?: return@launch

                    updatePlayedTrackInfoState(track)

                    currentPlayer = playerPoolController.getPLayerByIndex(event.position)
                    currentPlayer?.let {
                        // A permanent mute is lifted first, and muteIfNeeded then reapplies the
                        // mute state the controller decides on for this player.
                        if (muteController.lastMuteState == PlayerVolumeState.PermanentMuted) {
                            muteController.unmute(player = it.player)
                        }
                        muteController.muteIfNeeded(player = it.player)
                        prepareAndStartWatchpointTracker(it)
                    }

                    setLoading(false)

                    // A null result means nothing is cached for this position yet; it falls
                    // through to the else branch, which loads it.
                    val result = tracksMap[event.position]

                    playAdvertIfNeeded(result)

                    when (result) {
                        is MediaResult.Success -> {

                            // The events listener is attached only once the media loaded
                            // successfully.
                            currentPlayer?.setEventsListener(this@ProjectViewModel)

                            // Without a pooled player for this position, a Thumbnail is shown
                            // instead of the player.
                            val screenState = if (currentPlayer == null) {
                                ProjectContract.ProjectState.ScreenState.Thumbnail(true)
                            } else {
                                ProjectContract.ProjectState.ScreenState.Player()
                            }

                            if (screenState is ProjectContract.ProjectState.ScreenState.Player) {
                                featureSettings.hintOverlayDelegate.projectContentDidAppear()
                            }


                            setState {
                                copy(
                                    playerState = playerState.copy(
                                        player = currentPlayer?.player
                                    ),
                                    screenState = screenState
                                )
                            }

                            handleSubtitles(selectedSubtitleLanguages)

                            currentPlayer?.send(PlayerAction.SeekTo(200))
                            currentPlayer?.send(PlayerAction.Play)

                            horusPlayerController?.setMediaContent(result.mediaContent)

                        }

                        is MediaResult.Error -> {
                            setState {
                                copy(
                                    screenState = ProjectContract.ProjectState.ScreenState.Thumbnail(
                                        isLoading = screenState.isLoading
                                    )
                                )
                            }
                            currentPlayer?.send(PlayerAction.Pause)

                            horusPlayerController?.onUserError(result.error)

                            showServerErrorDialog(
                                position = event.position,
                                projectInformation = event.projectInformation,
                            ) { _, _ ->
                                serverErrorRetry()
                            }
                        }

                        is MediaResult.LoadingError -> {
                            setState {
                                copy(
                                    screenState = ProjectContract.ProjectState.ScreenState.LoadingError
                                )
                            }
                            currentPlayer?.send(PlayerAction.Pause)

                            horusPlayerController?.onUserError(result.error)

                            showServerErrorDialog(
                                position = event.position,
                                projectInformation = event.projectInformation,
                            ) { _, _ ->
                                loadingErrorRetry()
                            }
                        }

                        is MediaResult.SequentialBlocking -> {
                            setState {
                                copy(
                                    screenState = ProjectContract.ProjectState.ScreenState.Thumbnail(
                                        isLoading = screenState.isLoading
                                    )
                                )
                            }

                            currentPlayer?.send(PlayerAction.Pause)

                            featureSettings.navigationDelegate.navigateToSequentialBlocking(
                                sequentialBlockingAction = {
                                    val position =
                                        viewState.value.projectInformation?.tracks?.indexOfFirst { trackDetails ->
                                            return@indexOfFirst trackDetails.trackId == result.trackIdForPurchase
                                        } ?: 0

                                    viewModelScope.launch {

                                        sequentialBlockingRecord(position)
                                    }
                                },
                                sequentialBlockingPopBack = {
                                    setState {
                                        copy(
                                            screenState = ProjectContract.ProjectState.ScreenState.Thumbnail(
                                                isBlocked = it
                                            )
                                        )
                                    }
                                }

                            )
                        }

                        is MediaResult.Paywall -> {
                            // The paywall result is dropped from the cache, so the next attempt at
                            // this position loads it again.
                            tracksMap.remove(event.position)

                            setState {
                                copy(
                                    screenState = ProjectContract.ProjectState.ScreenState.Thumbnail(
                                        isLoading = screenState.isLoading
                                    )
                                )
                            }

                            currentPlayer?.send(PlayerAction.Pause)

                            // A blocked track in a project with auto-open goes straight to buying
                            // the episode; otherwise FREE mode buys directly and other modes open
                            // the purchase screen.
                            if (result.track.status == TrackStatus.blocked && purchaseInteractor.isProjectWithAutoOpen(
                                    result.track.projectId
                                )
                            ) {
                                buyEpisode(result.track)
                            } else {

                                if (featureSettings.mode == ProjectFeatureMode.FREE) {
                                    buyEpisode(result.track)
                                }
                                else {
                                    openPurchaseScreen(result.track)
                                }
                            }
                        }

                        is MediaResult.Subscription -> {
                            // Unlike the other non-playable results, this branch does not pause
                            // the player.
                            openSubscriptionScreen()
                        }

                        else -> {
                            currentPlayer?.send(PlayerAction.Pause)
                            // Once the track is loaded, the same event is dispatched again so this
                            // handler runs with a cached result.
                            loadTrackByIndex(
                                position = event.position,
                                projectInformation = viewState.value.projectInformation!!,
                            )
                            setEvent(event)
                        }
                    }
                }
            }

            is ProjectContract.ProjectEvent.OnFavorite -> {
                featureSettings.hintOverlayDelegate.markFavoriteHintAsShown()
                viewModelScope.launch {
                    // A favorite state that is neither Selected nor UnSelected is treated as not
                    // favorited, but the reminder listener is not notified.
                    when (viewState.value.overlayState.isFavorite) {
                        is SelectableComponentState.Selected -> removeFromFavorite()

                        is SelectableComponentState.UnSelected -> {
                            featureSettings.reminderEventListener.onAddToFavorites()
                            putInFavorite()
                        }

                        else -> putInFavorite()
                    }

                }
            }

            is ProjectContract.ProjectEvent.OnLike -> {
                featureSettings.hintOverlayDelegate.markLikeHintAsShown()
                viewModelScope.launch {
                    // Any like state other than Selected or UnSelected is ignored.
                    when (viewState.value.overlayState.isLiked) {
                        is SelectableComponentState.Selected -> unLikeTrack(
                            getCurrentTrackId(
                                viewState.value
                            )
                        )

                        is SelectableComponentState.UnSelected -> {
                            featureSettings.reminderEventListener.onAddToLikes()
                            likeTrack(getCurrentTrackId(viewState.value))
                        }

                        else -> Unit
                    }
                }
            }

            is ProjectContract.ProjectEvent.ShowTrailer,
            is ProjectContract.ProjectEvent.ShowProjectInfo -> {
                val trailerTrack = getTrailer()
                // Nothing happens when there is no trailer or no project information.
                if (trailerTrack != null) {
                    viewState.value.projectInformation?.let {
                        // The flag is set before pausing, so the pause caused by leaving for the
                        // trailer can be told apart from a user pause.
                        isNavigatingAway = true
                        featureSettings.hintOverlayDelegate.setOverlayGoneFlag()
                        currentPlayer?.send(PlayerAction.Pause)

                        featureSettings.navigationDelegate.navigateToTrailer(
                            trailerTrack,
                            it.projectName,
                            it.description,
                            it.imageGallery?.originUrl,
                        )
                    }
                }
            }

            is ProjectContract.ProjectEvent.FirstFrameWasRendered -> {
                val track = getCurrentTrackNumber(viewState.value)
                val trackId = getCurrentTrackId(viewState.value)
                postAnalyticsEvent(
                    PlayerAnalyticsEvents.StartTrackEvent(
                        playerId = "project",
                        projectId = params.projectId,
                        trackId = trackId,
                        trackNumber = track
                    )
                )
            }

            is ProjectContract.ProjectEvent.OnSwipe -> {
                val trackModel = getCurrentTrack(viewState.value)

                // With no current track id, the return leaves handleEvents and no swipe event is
                // posted.
                postAnalyticsEvent(
                    ProjectSwipeAnalyticsEvent(
                        projectId = trackModel?.projectId,
                        trackId = trackModel?.trackId ?: return
                    )
                )
            }
        }
    }
}
