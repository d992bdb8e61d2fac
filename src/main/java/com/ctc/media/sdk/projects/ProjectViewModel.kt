/*
 * Runs a screen that plays a project's tracks in a pager, with one pooled player per page. Init
 * loads the project details into view state, then starts the mute observer, picks the resize mode
 * and builds a PagerState at the starting track. Each PlayMediaItemAt event asks the pool for the
 * page's player. The pool's lambda calls loadTrackByIndex, which records in tracksMap whether the
 * track is playable, paywalled, subscription-only, sequentially blocked or failed, and the handler
 * branches on that entry. Player callbacks come back through dispatch and drive the overlay,
 * analytics, history saving and auto-advance. projectInformation must be in state before any
 * player is requested.
 */
package com.ctc.media.sdk.projects

import androidx.compose.foundation.pager.PagerState
import androidx.lifecycle.viewModelScope
import androidx.media3.ui.AspectRatioFrameLayout
import com.ctc.media.sdk.analytics.CommonAnalyticsEvents
import com.ctc.media.sdk.analytics.SdkAnalyticEvent
import com.ctc.media.sdk.analytics.player.PlayerAnalyticsEvents
import com.ctc.media.sdk.analytics.project.NextTrack
import com.ctc.media.sdk.analytics.project.ProjectScreenFavoriteClickAnalyticsEvent
import com.ctc.media.sdk.analytics.project.ProjectScreenLikeClickAnalyticsEvent
import com.ctc.media.sdk.analytics.project.ProjectSwipeAnalyticsEvent
import com.ctc.media.sdk.analytics.project.Unlock
import com.ctc.media.sdk.feature.purcahse.PurchaseProductLogic
import com.ctc.media.sdk.feature.purcahse.PurchaseProductScreenHandlers
import com.ctc.media.sdk.feature.purcahse.PurchaseProductScreenHandlers.PurchaseScreenHandler
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscribeProducts
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.sdk.player.WatchPointTracker
import com.ctc.media.sdk.player.pool.MappedPlayerPool
import com.ctc.media.sdk.player.provider.VideoTrackProvider
import com.ctc.media.sdk.player.volume.PlayerMuteController
import com.ctc.media.sdk.player.volume.PlayerVolumeState
import com.ctc.media.sdk.projects.errors.ProjectError
import com.ctc.media.sdk.projects.feature.ProjectFeatureMode
import com.ctc.media.sdk.projects.feature.ProjectFeatureSetting
import com.ctc.media.sdk.projects.models.domain.ComplexProjectDetails
import com.ctc.media.sdk.projects.models.domain.ComplexTrackDetails
import com.ctc.media.sdk.projects.models.domain.TrackStatus
import com.ctc.media.sdk.projects.models.domain.TrackType
import com.ctc.media.sdk.projects.models.domain.markPlayedTrack
import com.ctc.media.sdk.projects.repositories.FirstPaidTrackWatchRepository
import com.ctc.media.sdk.projects.ui.EpisodeInfo
import com.ctc.media.sdk.projects.ui.PlayerState
import com.ctc.media.sdk.projects.ui.ProjectContract
import com.ctc.media.sdk.projects.ui.ProjectContract.ProjectEvent
import com.ctc.media.sdk.projects.ui.ProjectContract.ProjectState
import com.ctc.media.sdk.projects.ui.ProjectContract.ProjectState.OverlayState
import com.ctc.media.sdk.projects.ui.ProjectContract.ProjectState.ScreenState
import com.ctc.media.sdk.projects.ui.ProjectContract.SideEffect
import com.ctc.media.sdk.projects.ui.SelectableComponentState
import com.ctc.media.sdk.projects.ui.TimelineInfo
import com.ctc.media.sdk.projects.ui.TrackInformation
import com.ctc.media.sdk.projects.ui.getCurrentTrack
import com.ctc.media.sdk.projects.ui.getCurrentTrackId
import com.ctc.media.sdk.projects.ui.getCurrentTrackNumber
import com.ctc.media.sdk.purchase.AdvertInteractor
import com.ctc.media.sdk.purchase.PurchaseInteractor
import com.ctc.media.sdk.recommendation.models.RecommendationProject
import com.ctc.media.sdk.recommendation.usecase.GetRecommendationsUseCase
import com.ctc.media.sdk.services.horus.HorusService
import com.ctc.media.sdk.services.horus.controllers.ExoPLayerHorusController
import com.ctc.media.sdk.subtitles.repositories.SubtitleLanguageRepository
import io.sentry.android.core.SentryLogcatAdapter
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.LazyDI
import ru.lorveren.player_sdk.core.AudioTrackState
import ru.lorveren.player_sdk.core.MediaEvent
import ru.lorveren.player_sdk.core.MediaPlayer
import ru.lorveren.player_sdk.core.PlayerAction
import ru.lorveren.player_sdk.core.SubtitleState
import ru.lorveren.player_sdk.data.MediaContent
import ru.lorveren.player_sdk.data.MediaType


/**
 * Acts as the players' event listener through dispatch and as the purchase screen handler, whose
 * flows and click handlers all forward to purchaseProductLogic. Handlers read viewState.value and
 * write back copies through setState.
 */
internal class ProjectViewModel(
    internal val params: ViewModelParams,
    internal val interactor: ProjectInteractor,
    internal val purchaseInteractor: PurchaseInteractor,
    private val trackProvider: VideoTrackProvider,
    private val subtitleLanguageRepository: SubtitleLanguageRepository,
    internal val advertInteractor: AdvertInteractor,
    private val horusService: HorusService,
    private val playerFactory: (MediaContent) -> MediaPlayer,
    private val purchaseProductLogic: PurchaseProductLogic,
    private val getRecommendationsUseCase: GetRecommendationsUseCase,
    private val muteController: PlayerMuteController,
    private val firstPaidTrackWatchRepository: FirstPaidTrackWatchRepository,
    override val di: DI,
) : MviViewModel<ProjectEvent, ProjectState, SideEffect>(), MediaPlayer.MediaEventsListener, DIAware,
    PurchaseScreenHandler {

    /**
     * True from a ChangeTimeline event until the next SeekTo. While it is set, dispatch keeps
     * position updates out of the overlay, so the dragged position stays on screen.
     */
    private var isTimelineDragged = false
    /**
     * Set when the trailer screen is opened and cleared by a Play event in the player screen
     * state. While it is true, updateOverlay still stores the overlay but leaves the hint overlay
     * flags alone.
     */
    private var isNavigatingAway = false

    /**
     * The value "turn_off" disables subtitles, and any other value is passed to the player as the
     * default subtitle language. Init replaces it with the repository's main language, and it is
     * reapplied to each new player.
     */
    private var selectedSubtitleLanguages = "turn_off"
    /**
     * Audio language last applied. It stays null until a language is chosen or
     * resolveSelectedAudioLanguage picks one for a prepared item.
     */
    private var selectedAudioLanguage: String? = null

    /**
     * Pending timer that hides the overlay. It is cancelled whenever the overlay must stay up, for
     * example while the timeline is held or playback is paused.
     */
    private var autoHideOverlayJob: Job? = null
    /**
     * Delayed history write for the track that started playing. It is cancelled on pause, on item
     * transition and in onCleared, so a pause within the delay drops the write.
     */
    private var saveTrackToHistoryJob: Job? = null

    /**
     * Track id of the last result that went through the advert check; a result whose trackId
     * equals it skips the advert. It starts as null, which equals the null trackId of results such
     * as Error or Subscription, so those skip the check from the start.
     */
    private var lastTrackIdWithAdvert: Int? = null

    /**
     * Holds the coroutine launched by initialProjectScreen for the details request.
     */
    private var initializeJob: Job? = null

    /**
     * Player of the page being shown, taken from the pool in PlayMediaItemAt. Handlers send it
     * actions with ?., so nothing happens before the first page loads.
     */
    private var currentPlayer: MediaPlayer? = null

    /**
     * Calls on it use ?. and are skipped while it is null. openPurchaseScreen reads
     * streamingSessionId from it.
     */
    private var horusPlayerController: ExoPLayerHorusController? = null

    /**
     * Created only while the first paid track has not been recorded as watched, so readers outside
     * that path must check isInitialized first, as GoBack does.
     */
    private lateinit var watchPointTracker: WatchPointTracker

    /**
     * Maps a page index in projectInformation.tracks, not a track id, to what loading that track
     * produced. loadTrackByIndex skips indexes that already hold Success, while loadTracks
     * overwrites every entry it touches.
     */
    private val tracksMap = mutableMapOf<Int, MediaResult>()

    /**
     * Account balance read with the last purchase details in openPurchaseScreen.
     */
    private var countLastBounty: Int? = null

    /**
     * Read once when the view model is built. ViewModelParams.settings would call the provider
     * again on each read.
     */
    val featureSettings = params.settingsProvider()

    // Loads the track at the requested index and creates a player for it when loading succeeded
    private val playerPoolController = MappedPlayerPool { index ->
        loadTrackByIndex(index, viewState.value.projectInformation!!)
        (tracksMap[index] as? MediaResult.Success)?.let { playerFactory(it.mediaContent) }
    }

    /**
     * True while the timeline is held without being dragged. Like isTimelineDragged, it stops
     * position updates from overwriting the overlay timeline.
     */
    private var isTimeLinePressed: Boolean = false

    /**
     * Set to true after a tariff is picked on the subscription screen.
     */
    var fromPaymentCoins = false

    /**
     * Starts from the default ProjectState; Init fills in the project later.
     */
    override fun setInitialState(): ProjectState {
        return ProjectState()
    }

    /**
     * Stores in playerState the resize mode that the interactor gives as the default for the
     * project player.
     */
    private suspend fun setupPlayerResizeMode() {
        val isZoomModeEnabled = interactor.isProjectPlayerZoomByDefault()
        // Zoom fills the view with the video, fit shows it whole
        val resizeMode = if (isZoomModeEnabled) {
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        } else {
            AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
        setState {
            copy(
                playerState = playerState.copy(
                    resizeMode = resizeMode,
                ),
            )
        }
    }

    /**
     * The suspending stateIn starts collecting in viewModelScope and suspends until the first
     * volume state arrives, so the later Init steps wait for it. Every state after that is passed
     * to renderMuteState as well.
     */
    private suspend fun observePLayerMute() {
        muteController.volumeState.onEach {
            renderMuteState(it)
        }.stateIn(viewModelScope)
    }

    /**
     * Maps the controller's volume state to the overlay's isMuted button state: Muted becomes
     * UnSelected, and Unmuted and any other state become Selected.
     */
    fun renderMuteState(state: PlayerVolumeState) {
        when (state) {
            PlayerVolumeState.Muted -> updateOverlay(
                viewState.value.overlayState.copy(
                    isMuted = SelectableComponentState.UnSelected,
                ),
            )

            PlayerVolumeState.Unmuted -> updateOverlay(
                viewState.value.overlayState.copy(
                    isMuted = SelectableComponentState.Selected,
                ),
            )

            else -> updateOverlay(
                viewState.value.overlayState.copy(
                    isMuted = SelectableComponentState.Selected,
                ),
            )
        }
    }




    /**
     * Turns each UI event into state changes, player actions, navigation or analytics. Most
     * suspending work is launched in viewModelScope, so this call returns at once.
     */
    override fun handleEvents(event: ProjectContract.ProjectEvent) {
        when (event) {
            is ProjectContract.ProjectEvent.Init -> {
                // The delegate is set before the close flow is observed and before any purchase
                // path can run.
                purchaseProductLogic.setDelegate(featureSettings.purchaseLogicNavigationDelegate)
                observeClosePaymentCoinFlowListener()

                // The block runs only after the project details are in state.
                // initializeTrackAndEpisodes needs them to find the start page and to size the
                // pager.
                initialProjectScreen {
                    observePLayerMute()
                    setupPlayerResizeMode()
                    initializeTrackAndEpisodes()
                }
            }

            is ProjectContract.ProjectEvent.Mute -> {
                // Muting applies to the player currently on screen; with no player yet the event
                // changes nothing.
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
                // Taps toggle the overlay only during playback; while paused, the overlay keeps
                // its current visibility.
                if (viewState.value.overlayState.isPlaying) {
                    updateOverlay(
                        viewState.value.overlayState.copy(
                            isVisible = !viewState.value.overlayState.isVisible
                        )
                    )
                }
            }

            is ProjectContract.ProjectEvent.GoBack -> {

                // The player is detached from state first, so the UI stops using it before the
                // pool releases every player.
                setState {
                    copy(
                        playerState = PlayerState(player = null)
                    )
                }

                // The tracker only exists when the first paid track had not been recorded yet.
                if (::watchPointTracker.isInitialized) {
                    watchPointTracker.stop()
                }
                // Players are released before navigating back, in one coroutine, so this order
                // holds.
                viewModelScope.launch {
                    playerPoolController.releaseAll()
                    featureSettings.navigationDelegate.onBackPress()
                }
            }

            is ProjectContract.ProjectEvent.SeekTo -> {
                // The timeline keeps seconds while the player takes milliseconds, so position 42
                // is sent as 42000.
                setState {
                    copy(
                        overlayState = overlayState.copy(
                            timelineInfo = event.timelineInfo
                        )
                    )
                }

                currentPlayer?.send(
                    PlayerAction.SeekTo(
                        positionMs = event.timelineInfo.position * 1000
                    )
                )
                // Both flags are cleared so position updates drive the timeline again, and the
                // overlay auto-hide timer restarts.
                isTimelineDragged = false
                isTimeLinePressed = false
                timeLineWasRelease()

            }

            is ProjectContract.ProjectEvent.TimeLinePressed -> {
                // Pressing freezes the shown timeline and cancels auto-hide. Releasing restarts
                // the hide timer without seeking.
                isTimeLinePressed = event.isPressed
                if (event.isPressed) {
                    timeLineWasPressed(event.timelineInfo)
                } else {
                    timeLineWasRelease()
                }
            }

            is ProjectContract.ProjectEvent.Play -> {
                // Analytics are posted for every Play, but the player resumes only when the screen
                // state is Player rather than a thumbnail or an error.
                postAnalyticsEvent(PlayerAnalyticsEvents.Play("project"))

                if (viewState.value.screenState is ProjectContract.ProjectState.ScreenState.Player) {
                    isNavigatingAway = false
                    currentPlayer?.send(PlayerAction.Play)
                }
            }

            is ProjectContract.ProjectEvent.Pause -> {
                // Pause is sent to the current player whatever the screen state is.
                postAnalyticsEvent(PlayerAnalyticsEvents.Pause("project"))

                currentPlayer?.send(PlayerAction.Pause)
            }

            is ProjectContract.ProjectEvent.ChangeTimeline -> {
                // Dragging only moves the shown timeline; the player seeks when SeekTo arrives.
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
                // Passing null opens the episode list at the current track.
                featureSettings.hintOverlayDelegate.markAllEpisodesHintAsShown()
                postAnalyticsEvent(PlayerAnalyticsEvents.AllVideoClick("project"))
                openAllEpisodes(null)
            }

            is ProjectContract.ProjectEvent.LanguageSettings -> {
                // The language screen opens only when the prepared item reported at least one
                // subtitle track or one audio track.
                if (viewState.value.subtitleState.availableSubtitleTracks.isNotEmpty() ||
                    viewState.value.audioState.availableAudioTracks.isNotEmpty()
                ) {
                    val languages = Languages(
                        subtitles = viewState.value.subtitleState.availableSubtitleTracks,
                        audio = viewState.value.audioState.availableAudioTracks
                    )
                    // The callbacks apply the chosen subtitle or audio language to whichever
                    // player is current when the choice is made.
                    viewModelScope.launch {
                        featureSettings.navigationDelegate.navigateToSubtitle(
                            lang = languages,
                            chooseSubtitle = { exoTrackWrapper ->
                                handleSubtitles(exoTrackWrapper)
                            },
                            chooseAudio = { exoTrackWrapper ->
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
                // Before the new page loads, the timeline is reset, the old player is paused and
                // removed from state, and loading is shown. This keeps the old player's position
                // and picture from appearing for the new page.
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
                    // A null trackId returns here and leaves the loading state set above.
                    // Otherwise the like state of that track is fetched first.
                    event.trackId?.let { trackId ->
                        loadLikeForTrack(trackId)
                    } ?: return@launch

                    // A position outside the track list also returns without loading.
                    val track =
                        viewState.value.projectInformation?.tracks?.getOrNull(event.position)
                            ?: return@launch

                    // Season, track index and episode number are updated before the player is
                    // fetched, so getCurrentTrack and the analytics calls see the new track.
                    updatePlayedTrackInfoState(track)

                    // When the pool builds a player, it runs the lambda declared with it. That
                    // lambda fills tracksMap for this index and returns null unless the entry is
                    // Success.
                    currentPlayer = playerPoolController.getPLayerByIndex(event.position)
                    currentPlayer?.let {
                        // A permanent mute is lifted first; muteIfNeeded then decides the mute
                        // state for this player.
                        if (muteController.lastMuteState == PlayerVolumeState.PermanentMuted) {
                            muteController.unmute(player = it.player)
                        }
                        muteController.muteIfNeeded(player = it.player)
                        prepareAndStartWatchpointTracker(it)
                    }

                    setLoading(false)

                    // Read after the pool lookup, because the lookup can write this entry.
                    val result = tracksMap[event.position]

                    // Suspends until any advert for this track is over, so the playback below
                    // starts after it.
                    playAdvertIfNeeded(result)

                    // The branch follows what loading produced. A missing entry falls to else,
                    // which loads the track and sends the event again.
                    when (result) {
                        is MediaResult.Success -> {

                            // Only a playable track gets this view model as its listener.
                            currentPlayer?.setEventsListener(this@ProjectViewModel)

                            // A Success entry with no player shows a thumbnail state instead of
                            // the player.
                            val screenState = if (currentPlayer == null) {
                                ProjectContract.ProjectState.ScreenState.Thumbnail(true)
                            } else {
                                ProjectContract.ProjectState.ScreenState.Player()
                            }

                            // The hint delegate is told that content appeared only when a player
                            // is shown.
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

                            // The remembered subtitle choice is reapplied, because each page has
                            // its own player.
                            handleSubtitles(selectedSubtitleLanguages)

                            currentPlayer?.send(PlayerAction.SeekTo(200))
                            currentPlayer?.send(PlayerAction.Play)

                            // The Horus controller, when present, is pointed at the new content.
                            horusPlayerController?.setMediaContent(result.mediaContent)

                        }

                        is MediaResult.Error -> {
                            // A stream error shows a thumbnail that keeps the current loading
                            // flag, and pauses the player.
                            setState {
                                copy(
                                    screenState = ProjectContract.ProjectState.ScreenState.Thumbnail(
                                        isLoading = screenState.isLoading
                                    )
                                )
                            }
                            currentPlayer?.send(PlayerAction.Pause)

                            horusPlayerController?.onUserError(result.error)

                            // The dialog's retry runs loadTracksForEvent with this position and
                            // the project details carried by the event, not the ones in state.
                            showServerErrorDialog(
                                trackIndex = event.position,
                                projectInformation = event.projectInformation,
                            ) { index, details ->
                                loadTracksForEvent(index, details)
                            }
                        }

                        is MediaResult.LoadingError -> {
                            // A failed track-info request shows the loading-error screen instead
                            // of a thumbnail.
                            setState {
                                copy(
                                    screenState = ProjectContract.ProjectState.ScreenState.LoadingError
                                )
                            }
                            currentPlayer?.send(PlayerAction.Pause)

                            horusPlayerController?.onUserError(result.error)

                            showServerErrorDialog(
                                trackIndex = event.position,
                                projectInformation = event.projectInformation,
                            ) { index, details ->
                                loadTracksForEvent(index, details)
                            }
                        }

                        is MediaResult.SequentialBlocking -> {
                            // An earlier track must be bought first, so the screen falls back to a
                            // thumbnail and the player is paused.
                            setState {
                                copy(
                                    screenState = ProjectContract.ProjectState.ScreenState.Thumbnail(
                                        isLoading = screenState.isLoading
                                    )
                                )
                            }

                            currentPlayer?.send(PlayerAction.Pause)

                            // onGoTo scrolls to the track whose id the result names. indexOfFirst
                            // yields -1 when no track has that id, including a result from
                            // loadTracks with a null id. The ?: 0 applies only when the project
                            // details are missing.
                            featureSettings.navigationDelegate.navigateToSequentialBlocking(
                                onGoTo = {
                                    val position =
                                        viewState.value.projectInformation?.tracks?.indexOfFirst { trackDetails ->
                                            return@indexOfFirst trackDetails.trackId == result.trackIdForPurchase
                                        } ?: 0

                                    viewModelScope.launch {

                                        scrollToPageIndex(position)
                                    }
                                },
                                onAppearanceCallback = {
                                    setState {
                                        // The blocking screen reports through this callback
                                        // whether the thumbnail should show as blocked.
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
                            // The Paywall entry is dropped, so the next visit to this page loads
                            // the track again, for example after a purchase.
                            tracksMap.remove(event.position)

                            setState {
                                copy(
                                    screenState = ProjectContract.ProjectState.ScreenState.Thumbnail(
                                        isLoading = screenState.isLoading
                                    )
                                )
                            }

                            currentPlayer?.send(PlayerAction.Pause)

                            // A blocked track in a project with auto-open is bought at once.
                            // Otherwise FREE mode also buys directly, and every other mode opens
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
                            // A subscription-only track for a user without a subscription opens
                            // the subscription screen.
                            openSubscriptionScreen()
                        }

                        else -> {
                            // No entry exists for this index, so the track is loaded and the same
                            // event is sent again. The second pass then branches on the new entry.
                            currentPlayer?.send(PlayerAction.Pause)
                            loadTrackByIndex(
                                trackIndex = event.position,
                                projectInformation = viewState.value.projectInformation!!,
                            )
                            setEvent(event)
                        }
                    }
                }
            }

            is ProjectContract.ProjectEvent.OnFavorite -> {
                // A favorite state that is still Loading falls to else and adds the project again.
                featureSettings.hintOverlayDelegate.markFavoriteHintAsShown()
                viewModelScope.launch {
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
                // While a like request is in flight the state is Loading, and this event is
                // ignored.
                featureSettings.hintOverlayDelegate.markLikeHintAsShown()
                viewModelScope.launch {
                    when (viewState.value.overlayState.isLiked) {
                        is SelectableComponentState.Selected -> unLikeTrack(
                            viewState.value.getCurrentTrackId()
                        )

                        is SelectableComponentState.UnSelected -> {
                            featureSettings.reminderEventListener.onAddToLikes()
                            likeTrack(viewState.value.getCurrentTrackId())
                        }

                        else -> Unit
                    }
                }
            }

            is ProjectContract.ProjectEvent.ShowTrailer,
            is ProjectContract.ProjectEvent.ShowProjectInfo -> {
                // Both events open the trailer screen, and both do nothing when the project has no
                // trailer.
                val trailerTrack = getTrailer()
                if (trailerTrack != null) {
                    viewState.value.projectInformation?.let {
                        // The flag is set before pausing, so the overlay update that follows the
                        // pause skips the hint flags.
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
                // Posts the track start only once the first frame is drawn, with the current
                // track's number and id.
                val track = viewState.value.getCurrentTrackNumber()
                val trackId = viewState.value.getCurrentTrackId()
                postAnalyticsEvent(
                    PlayerAnalyticsEvents.StartTrackEvent(
                        screen = "project",
                        projectId = params.projectId,
                        trackId = trackId,
                        trackNumber = track
                    )
                )
            }

            is ProjectContract.ProjectEvent.OnSwipe -> {
                // The ?: return inside the argument leaves handleEvents without posting when no
                // track is current.
                val trackModel = viewState.value.getCurrentTrack()

                postAnalyticsEvent(
                    ProjectSwipeAnalyticsEvent(
                        projectId = trackModel?.projectId,
                        trackId = trackModel?.trackId ?: return
                    )
                )
            }
        }
    }

    /**
     * Skipped once the first paid track has been recorded. Otherwise a tracker for this player
     * calls back when its watch point is reached, and sendPaidTrackEventIfNeeded checks the track
     * at that moment.
     */
    private suspend fun prepareAndStartWatchpointTracker(player: MediaPlayer) {
        if (firstPaidTrackWatchRepository.isWatched()) return
        watchPointTracker = WatchPointTracker(player.player) {
            sendPaidTrackEventIfNeeded()
        }
        watchPointTracker.start()
    }

    /**
     * Posts the first-paid-track event once. Free tracks are ignored, and after posting, the
     * repository is marked and the tracker is stopped, so later callbacks and players skip it.
     */
    private fun sendPaidTrackEventIfNeeded() {
        viewModelScope.launch {
            if (viewState.value.getCurrentTrack()?.isFree == true) return@launch
            if (firstPaidTrackWatchRepository.isWatched()) return@launch
            val trackNumber = viewState.value.getCurrentTrackNumber()
            val trackId = viewState.value.getCurrentTrackId()
            postAnalyticsEvent(PlayerAnalyticsEvents.FirstPaidTrackEvent(params.projectId, trackId, trackNumber))
            firstPaidTrackWatchRepository.markWatch()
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

    /**
     * Shows an advert before playback unless the mode is BASIC, the track is sequentially blocked,
     * or the same track id was checked last. For example, two PlayMediaItemAt events for track 7
     * in a row run the advert check once. The caller stays suspended until the continuation is
     * resumed: at once for subscribers, otherwise from the advert flow.
     */
    suspend fun playAdvertIfNeeded(mediaResult: MediaResult?) {
        if (mediaResult == null) return
        if (featureSettings.mode == ProjectFeatureMode.BASIC) return
        if (mediaResult is MediaResult.SequentialBlocking) return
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
     * A failure to prepare a session posts an error event and resumes the caller, so playback goes
     * on. On success, the advert screen's completion callback hands the continuation to
     * markAdvertWatched.
     */
    private fun loadAdvertAndShowScreen(cont: Continuation<Unit>) {
        viewModelScope.launch {
            advertInteractor.prepareAdvertSession()
                .onSuccess { advertSession ->
                    featureSettings.navigationDelegate.showAdvertScreen(
                        advertSession.displayConfig,
                        ""
                    ) {
                        viewModelScope.launch {
                            markAdvertWatched(cont, advertSession)
                        }
                    }
                }.onFailure { error ->
                    postAnalyticsEvent(CommonAnalyticsEvents.Error("project", error.message ?: ""))
                    cont.resume(Unit)
                }
        }
    }

    /**
     * collectLatest cancels an unfinished handleClosePaymentCoin when the purchase flow closes
     * again.
     */
    private fun observeClosePaymentCoinFlowListener() {
        viewModelScope.launch {
            onCloseFlow.collectLatest {
                handleClosePaymentCoin()
            }
        }
    }



    /**
     * Shows Loading while the request runs, then Selected on success or UnSelected on any
     * exception caught by runCatching. The analytics event is posted before the request, so it is
     * sent even when the request fails.
     */
    private suspend fun putInFavorite() {
        val project = viewState.value.projectInformation

        postAnalyticsEvent(
            ProjectScreenFavoriteClickAnalyticsEvent(
                isFavorited = true,
                projectId = project?.projectId,
                trackId = viewState.value.getCurrentTrackId()
            )
        )

        setState {
            copy(overlayState = overlayState.copy(isFavorite = SelectableComponentState.Loading))
        }

        val result = runCatching {
            interactor.putProjectToFavorite(projectId = params.projectId)
        }

        if (result.isSuccess) {
            setState {
                copy(overlayState = overlayState.copy(isFavorite = SelectableComponentState.Selected))
            }
        }

        if (result.exceptionOrNull() != null) {
            setState {
                copy(overlayState = overlayState.copy(isFavorite = SelectableComponentState.UnSelected))
            }
        }
    }

    /**
     * Mirrors putInFavorite: Loading during the request, UnSelected on success, and Selected again
     * when the request throws.
     */
    private suspend fun removeFromFavorite() {
        val project = viewState.value.projectInformation

        postAnalyticsEvent(
            ProjectScreenFavoriteClickAnalyticsEvent(
                isFavorited = false,
                projectId = project?.projectId,
                trackId = viewState.value.getCurrentTrackId()
            )
        )

        setState {
            copy(overlayState = overlayState.copy(isFavorite = SelectableComponentState.Loading))
        }

        val result = runCatching {
            interactor.removeProjectFromFavorite(projectId = params.projectId)
        }

        if (result.isSuccess) {
            setState {
                copy(overlayState = overlayState.copy(isFavorite = SelectableComponentState.UnSelected))
            }
        }

        if (result.exceptionOrNull() != null) {
            setState {
                copy(overlayState = overlayState.copy(isFavorite = SelectableComponentState.Selected))
            }
        }
    }

    /**
     * Sets Loading, sends the unlike request, then asks the interactor whether the track is liked
     * and shows that answer. The passed trackId is used for the request and the check, while
     * analytics read the current track's id.
     */
    private suspend fun unLikeTrack(trackId: Int) {
        postAnalyticsEvent(
            ProjectScreenLikeClickAnalyticsEvent(
                isLiked = false,
                projectId = viewState.value.projectInformation?.projectId,
                trackId = viewState.value.getCurrentTrackId()
            )
        )

        setState {
            copy(overlayState = overlayState.copy(isLiked = SelectableComponentState.Loading))
        }

        // A failed request is left to the check below, which reports the actual state.
        runCatching { interactor.unlikeTrack(trackId) }

        // The shown state follows what the interactor reports after the change.
        val trackIsFavoredAfterSubstring = interactor.isLiked(trackId)

        val selectableComponentState =
            if (trackIsFavoredAfterSubstring) {
                SelectableComponentState.Selected
            } else {
                SelectableComponentState.UnSelected
            }


        setState {
            copy(
                overlayState = overlayState.copy(
                    isLiked = selectableComponentState
                )
            )
        }
    }

    /**
     * Same steps as unLikeTrack but with a like request. The final state comes from isLiked, not
     * from the request result.
     */
    private suspend fun likeTrack(trackId: Int) {
        postAnalyticsEvent(
            ProjectScreenLikeClickAnalyticsEvent(
                isLiked = true,
                projectId = viewState.value.projectInformation?.projectId,
                trackId = viewState.value.getCurrentTrackId()
            )
        )
        setState {
            copy(overlayState = overlayState.copy(isLiked = SelectableComponentState.Loading))
        }

        // A failed request is left to the check below, which reports the actual state.
        runCatching { interactor.likeTrack(trackId) }
        // The shown state follows what the interactor reports after the change.
        val trackIsFavoredAfterSubstring = interactor.isLiked(trackId)

        val selectableComponentState =
            if (trackIsFavoredAfterSubstring) {
                SelectableComponentState.Selected
            } else {
                SelectableComponentState.UnSelected
            }


        setState {
            copy(
                overlayState = overlayState.copy(
                    isLiked = selectableComponentState
                )
            )
        }
    }

    /**
     * Shares the track at currentTrack in the flat track list, together with the number of the
     * season at currentSeason. Does nothing before the project details load.
     */
    private fun projectShare() {
        val state = viewState.value
        val projectInformation = state.projectInformation
        projectInformation ?: return

        val track = projectInformation.tracks[state.currentTrack]
        val seasonNumber = projectInformation.seasons[state.currentSeason].seasonNumber

        featureSettings.shareProjectAction.invoke(
            track.projectId,
            track.trackId,
            projectInformation.projectName,
            track.trackNumber,
            seasonNumber,
            projectInformation.description
        )
    }

    /**
     * Clears the shown subtitle line first, so text from the previous setting does not stay on
     * screen. Then enables or disables subtitles and remembers the choice for the next player.
     */
    private fun handleSubtitles(language: String) {
        setState {
            copy(overlayState = overlayState.copy(subtitleText = null))
        }

        if (language == "turn_off") {
            currentPlayer?.send(PlayerAction.ChangeSubtitleState(SubtitleState.Disable))
        } else {
            currentPlayer?.send(PlayerAction.ChangeSubtitleState(SubtitleState.Enable(defaultLanguageIso = language)))
        }
        selectedSubtitleLanguages = language
    }

    /**
     * A blank or null language enables audio without a preferred language. The available list is
     * re-marked so that only tracks whose languageIso equals the language are selected; for
     * example, choosing "de" with tracks en and de selects only de.
     */
    private fun handleAudio(language: String?) {

        val newState = if (!language.isNullOrBlank()) AudioTrackState.Enable(
            language
        ) else AudioTrackState.Enable()
        currentPlayer?.send(
            PlayerAction.ChangeAudioTrackState(
                newState
            )
        )
        selectedAudioLanguage = language

        setState {
            copy(
                audioState = audioState.copy(
                    availableAudioTracks = audioState.availableAudioTracks.map {
                        it.copy(isSelected = it.languageIso == language)
                    }
                )
            )
        }
    }

    // Keeps the current language if it is still available, otherwise falls back to the
    // selected track and then to the first one.
    private fun resolveSelectedAudioLanguage(current: String?, available: List<TrackInformation>): String? {
        // Example: current "en" with available tracks ru (selected) and de gives ru. If no track
        // is selected it gives ru as the first one. An empty list gives null.
        if (available.isEmpty()) return null
        if (!current.isNullOrBlank() && available.any { it.languageIso == current }) return current
        return available.firstOrNull { it.isSelected }?.languageIso ?: available.first().languageIso
    }

    /**
     * Searches every season's track list. Returns null when no track has the id or no project is
     * loaded.
     */
    fun getTrackFromState(trackId: Int): ComplexTrackDetails? =
        viewState.value.projectInformation?.findTrackInfoById(
            trackId
        )

    /**
     * The trailer is the trailer track with the lowest id. The first episode is the first track in
     * list order that is not a trailer.
     */
    private fun getTrailer() = viewState.value.projectInformation?.getTrailer()
    private fun getFirstEpisode() =
        viewState.value.projectInformation?.tracks?.firstOrNull { it.type != TrackType.TRAILER }



    /**
     * Shows a loading thumbnail, then buys the track. On success the track is reloaded at its
     * index and played through chooseEpisode. On failure, FREE mode offers a retry through
     * buyEpisodeTrack, other modes open the purchase screen, and loading is cleared.
     */
    suspend fun buyEpisode(trackInfo: ComplexTrackDetails) {
        setState {
            copy(
                screenState = ScreenState.Thumbnail(
                    isLoading = true
                )
            )
        }

        val result = purchaseInteractor.purchaseEpisode(trackInfo.trackId)
        if (result.isSuccess) {
            // indexOf compares whole track values. If the track in state changed since trackInfo
            // was read, it gives -1 and loadTrackByIndex returns at its range check, while
            // chooseEpisode still finds the track by id.
            viewState.value.projectInformation?.let { project ->
                val trackIndex = project.tracks.indexOf(trackInfo)
                loadTrackByIndex(
                    trackIndex,
                    project
                )
            }
            chooseEpisode(trackInfo)
        }
        if (result.isFailure) {
            if (featureSettings.mode== ProjectFeatureMode.FREE){
                featureSettings.navigationDelegate.showServerErrorDialog {
                    viewModelScope.launch { buyEpisodeTrack(trackInfo) }
                }
            } else {
                openPurchaseScreen(trackInfo)
            }
            setState {
                copy(
                    screenState = ScreenState.Thumbnail(
                        isLoading = false
                    )
                )
            }
        }
    }

    /**
     * Posts NextTrack, then scrolls the pager to the index of the track with this id. Nothing
     * happens without project details.
     */
    private fun handleTrackSwitching(trackId: Int) {
        postAnalyticsEvent(
            NextTrack(trackId)
        )
        val trackList = viewState.value.projectInformation ?: return
        val trackNumber = trackList.tracks?.indexOfFirst { it.trackId == trackId } ?: return
        viewModelScope.launch {
                viewState.value.pagerState?.scrollToPage(trackNumber)
        }
    }

    /**
     * Scrolls the pager on the main dispatcher to the page of the clicked track.
     */
    fun handleEpisodeClick(clickedTrackId: Int) {
        val trackList = viewState.value.projectInformation ?: return
        val trackNumber = trackList.tracks?.indexOfFirst { it.trackId == clickedTrackId } ?: return
        viewModelScope.launch(Dispatchers.Main) {
            viewState.value.pagerState?.scrollToPage(trackNumber)
        }
    }

    // Drops the cached media of the track and its direct neighbours.
    fun clearTrackMap(track: ComplexTrackDetails) {
        val trackList = viewState.value.projectInformation?.tracks ?: return
        // indexOf gives -1 for a track that is not in the list. The range then becomes -2..0, and
        // only index 0 can hold an entry to drop.
        val trackNumber = trackList.indexOf(track)

        (trackNumber - 1..trackNumber + 1)
            .forEach {
                tracksMap.remove(it)
            }
    }




    /**
     * After a tariff is chosen, the purchase logic handles it, the subscription screen is closed
     * and fromPaymentCoins is set.
     */
    private fun openSubscriptionScreen() {
        featureSettings.navigationDelegate.navigateToSubscriptionScreen { tariff, title ->
            handleTariffsClicked(tariff, title)
            featureSettings.navigationDelegate.onBackPress()
            fromPaymentCoins = true
        }
    }

    /**
     * The loader is shown before the details request on the IO dispatcher. With details, the
     * balance is stored, an Unlock event is posted and the purchase screen action runs on the main
     * dispatcher; without them an error dialog appears. The loader is hidden on both paths.
     */
    private fun openPurchaseScreen(track: ComplexTrackDetails) {
        featureSettings.navigationDelegate.presentLoader()
        viewModelScope.launch(Dispatchers.IO) {
            val purchaseDetails = purchaseInteractor.getPurchaseDetails(track = track).getOrNull()
            if (purchaseDetails != null) {
                countLastBounty = purchaseDetails.userAccountInformation.amount
                val sessionId = horusPlayerController?.streamingSessionId
                postAnalyticsEvent(
                    Unlock(
                        price = purchaseDetails.trackPrice.toString(),
                        balance = purchaseDetails.userAccountInformation.amount.toString(),
                        autoUnlock = purchaseDetails.isAutoOpen
                    )
                )
                withContext(Dispatchers.Main) {
                    OpenPurchaseScreenAction(
                        viewModel = this@ProjectViewModel,
                        details = purchaseDetails,
                        streamingSessionId = sessionId,
                        track = track
                    )()
                }
                featureSettings.navigationDelegate.hideLoader()
            } else {
                featureSettings.navigationDelegate.showServerErrorDialog {}
                featureSettings.navigationDelegate.hideLoader()
            }
        }
    }

    /**
     * Plays a track by id through a PlayMediaItemAt event. Without project details, the return
     * inside the argument sends nothing. An id missing from the list gives position -1.
     */
    fun chooseEpisode(track: ComplexTrackDetails) {
        val trackIds = viewState.value.projectInformation?.let { projectInformation ->
            projectInformation.tracks?.indexOfFirst { it.trackId == track.trackId }
        } ?: 0
        setEvent(
            ProjectEvent.PlayMediaItemAt(
                trackIds,
                viewState.value.projectInformation ?: return
            )
        )
    }

    /**
     * Shows the pressed position and cancels auto-hide, so the overlay stays while the finger is
     * down.
     */
    private fun timeLineWasPressed(timelineInfo: TimelineInfo) {
        val newOverlayState = viewState.value.overlayState.copy(timelineInfo = timelineInfo)
        setState { copy(overlayState = newOverlayState) }
        autoHideOverlayJob?.cancel()
    }

    /**
     * Release only restarts the hide timer.
     */
    private fun timeLineWasRelease() {
        hideOverlayAfterTimeout()
    }

    /**
     * Handles callbacks from players that were given this view model as listener. trackNumber is
     * read once at the start, before any case changes the current track.
     */
    override fun dispatch(event: MediaEvent) {
        val trackNumber = viewState.value.getCurrentTrackNumber()
        when (event) {
            is MediaEvent.PlayerPositionChanged -> {
                // Player times arrive in milliseconds and are truncated to seconds, so 65432 ms
                // becomes 65.
                val newTimelineInfo = TimelineInfo(
                    position = event.currentPosition / 1000,
                    duration = event.duration / 1000
                )
                // Fires on each update that falls within the tenth second, because position is in
                // whole seconds.
                if (newTimelineInfo.position == 10L) {
                    postAnalyticsEvent(
                        PlayerAnalyticsEvents.ViewProjectTick(
                            screen = "project",
                            projectId = params.projectId,
                            trackNumber = trackNumber,
                            trackId = viewState.value.getCurrentTrackId()
                        )
                    )
                }

                // Example: 15 s of 60 s gives 25, which is in the list. At position 0 the result
                // is 0 for any duration.
                val watchPoint = calculateWatchPercentage(
                    newTimelineInfo.position,
                    newTimelineInfo.duration
                )
                // Each update whose whole percentage is in this list posts a WatchPoint. Nothing
                // records which points were already sent, so several updates can post the same
                // value.
                when (watchPoint) {
                    in listOf(10, 20, 25, 30, 40, 50, 60, 70, 75, 80, 90, 0) -> {
                        val trackId = viewState.value.getCurrentTrackId()
                        postAnalyticsEvent(
                            PlayerAnalyticsEvents.WatchPoint(
                                screen = "project",
                                projectId = params.projectId,
                                trackId = trackId,
                                trackNumber = trackNumber,
                                eventValue = watchPoint.toString()
                            )
                        )
                    }
                }
                val newOverlayState = viewState.value.overlayState.copy(isLoading = false, timelineInfo = newTimelineInfo)
                // While the user drags or holds the timeline, the overlay keeps their position.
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
                // Starting playback schedules the history write and marks the overlay as playing.
                // This starts the overlay's auto-hide timer when it is visible.
                val newOverlayState = viewState.value.overlayState.copy(isPlaying = true, isLoading = false)
                saveTrackToHistory()
                updateOverlay(newOverlayState)
            }

            is MediaEvent.MediaPaused -> {
                // Pausing cancels the pending history write and stops the overlay auto-hide.
                saveTrackToHistoryJob?.cancel()
                val newOverlayState = viewState.value.overlayState.copy(isPlaying = false)
                updateOverlay(newState = newOverlayState)
            }

            is MediaEvent.MediaPlayerPrepared -> {
                // Once prepared, the current player is told to play.
                currentPlayer?.send(PlayerAction.Play)
            }

            is MediaEvent.MediaItemTransition -> {
                saveTrackToHistoryJob?.cancel()
                // Bundle.getInt returns 0 for a missing key. An id with no matching track returns
                // without changing state.
                val loadedTrackId = event.mediaItem?.mediaMetadata?.extras?.getInt("TRACK_ID")
                val loadedTrack = viewState.value.projectInformation?.tracks?.find { it.trackId == loadedTrackId } ?: return
                updatePlayedTrackInfoState(loadedTrack)
            }

            is MediaEvent.MediaItemPrepare -> {
                // Ignored until a player is current; the duration read below relies on this check.
                if (currentPlayer == null) return

                // The language code is used as both the iso code and the display name.
                val audioTracks = event.availableAudio.map {
                    TrackInformation(
                        languageIso = it.language,
                        languageName = it.language,
                        isSelected = it.isSelected
                    )
                }
                val subtitleTracks = event.availableSubs.map {
                    TrackInformation(
                        languageIso = it.language,
                        languageName = it.language,
                        isSelected = it.isSelected
                    )
                }
                // Устанавливаем субтитры и аудио
                handleSubtitles(selectedSubtitleLanguages)
                // The remembered audio language is kept when the new item has it. Otherwise the
                // item's selected track, or else its first track, is applied.
                selectedAudioLanguage = resolveSelectedAudioLanguage(
                    selectedAudioLanguage,
                    audioTracks
                ).also { resolvedAudio ->
                    if (!resolvedAudio.isNullOrBlank()) {
                        handleAudio(resolvedAudio)
                    }
                }
                // The duration is read from the player in milliseconds and stored in seconds.
                setState {
                    copy(
                        overlayState = overlayState.copy(
                            hasSubtitles = subtitleTracks.isNotEmpty(),
                            timelineInfo = overlayState.timelineInfo.copy(
                                duration = currentPlayer!!.player.duration / 1000
                            )
                        ),
                        subtitleState = subtitleState.copy(availableSubtitleTracks = subtitleTracks),
                        audioState = audioState.copy(availableAudioTracks = audioTracks),
                        isLoading = false
                    )
                }
            }

            is MediaEvent.MediaError -> {
                // Playback errors go only to the Horus controller, if one is set.
                horusPlayerController?.videoError(event.error)
            }

            // Buffering shows the overlay with its loading flag set, and is logged under the Debug
            // tag.
            MediaEvent.MediaBuffering -> {
                SentryLogcatAdapter.e("Debug", "Buffering")
                setState {
                    copy(
                        overlayState = overlayState.copy(isVisible = true, isLoading = true)
                    )
                }
            }

            is MediaEvent.SubtitleTextChanged -> {
                // The shown subtitle line follows the player's current text.
                setState {
                    copy(overlayState = overlayState.copy(subtitleText = event.text))
                }
            }

            is MediaEvent.MediaEnded -> {
                // At the end of a track the reminder listener is told. The last track leads to
                // recommendations, and any other track moves to the next index. Example with 3
                // tracks and currentTrack 1: index 2 is chosen, its info is set and the pager
                // scrolls there. tracks[0] is the fallback when the index is past the end.
                featureSettings.reminderEventListener.onTrackFullViewed()
                val projectInformation = viewState.value.projectInformation ?: return

                if (isLastTrack(projectInformation.tracks.last().trackId)) {
                    showRecommendations()
                } else {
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
                        overlayState = overlayState.copy(hasSubtitles = subtitleTracks.isNotEmpty()),
                        subtitleState = subtitleState.copy(availableSubtitleTracks = subtitleTracks)
                    )
                }
            }

            else -> Unit
        }
    }

    /**
     * Compares the current track id with the given id; MediaEnded passes the id of the last track
     * in the list.
     */
    private fun isLastTrack(lastTrackId: Int) = viewState.value.getCurrentTrackId() == lastTrackId

    /**
     * Recommendations load on the IO dispatcher, and the screen opens only when the list is not
     * empty.
     */
    private fun showRecommendations() {
        val sourceProject = viewState.value.projectInformation ?: return
        val currentTrack = viewState.value.getCurrentTrack() ?: return

        viewModelScope.launch {
            val recommendationProjects = withContext(Dispatchers.IO) {
                RecommendationProjectsLoader(this@ProjectViewModel)()
            }
            if (recommendationProjects.isNotEmpty()) {
                featureSettings.navigationDelegate.navigateToRecommendations(
                    recommendationProjects,
                    sourceProject,
                    currentTrack
                )
            }
        }
    }

    /**
     * A failed request becomes an empty list.
     */
    suspend fun loadRecommendations(): List<RecommendationProject> {
        return getRecommendationsUseCase.execute().getOrNull().orEmpty()
    }

    /**
     * Captures the current track now, waits ten seconds, then records it in viewing history. On
     * success the track is marked watched in state. A new start replaces any pending write.
     */
    private fun saveTrackToHistory() {
        val trackDetails = viewState.value.getCurrentTrack() ?: return
        saveTrackToHistoryJob?.cancel()
        saveTrackToHistoryJob = viewModelScope.launch(Dispatchers.IO) {

            delay(10000)

            val track = viewState.value.projectInformation ?: return@launch

            val isSaved =
                interactor.sendTrackAsViewingHistory(
                    track.projectId,
                    trackDetails.trackId
                ).isSuccess

            if (isSaved) {
                val project = track.markWatchedTrack(trackDetails.trackId)

                setState {
                    copy(projectInformation = project)
                }
            }
        }
    }


    /**
     * Loads the stored subtitle language, which later player switches apply.
     */
    private suspend fun checkSubtitleSettings() {
        selectedSubtitleLanguages = subtitleLanguageRepository.getMainLanguage()
    }

    /**
     * Sets loading, fetches the project details, and fills the overlay from them when the current
     * season exists. Then stores the details, loads the subtitle setting, runs successInit and
     * clears loading. On failure the error screen is shown, and the dialog's retry calls this
     * again with the same successInit.
     */
    fun initialProjectScreen(successInit: suspend () -> Unit) {
        setState {
            copy(isLoading = true)
        }

        initializeJob = viewModelScope.launch {
            interactor.getProjectDetails(params.projectId).onSuccess {
                val project = it
                val season = project.seasons.getOrNull(viewState.value.currentSeason)

                val projectLikeState =
                    if (project.isFavorited) {
                        SelectableComponentState.Selected
                    } else {
                        SelectableComponentState.UnSelected
                    }

                if (season != null) {
                    // Starts the episode info at 1 with the season's track count until
                    // updatePlayedTrackInfoState sets the played track's number.
                    val episodeInfo = EpisodeInfo(1, season.tracks.size)

                    updateOverlay(
                        viewState.value.overlayState.copy(
                            isVisible = true,
                            projectTitle = project.projectName,
                            projectDescription = project.description,
                            projectCoverUrl = project.imageGallery?.originUrl,
                            episodeInfo = episodeInfo,
                            isFavorite = projectLikeState,
                            hasTrailer = project.getTrailer() != null
                        )
                    )
                }

                setState {
                    copy(projectInformation = project)
                }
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
                featureSettings.navigationDelegate.navigateToErrorDialog {
                    initialProjectScreen(successInit)
                }
            }
        }
    }

    /**
     * Shows Loading while isLiked runs, then Selected or UnSelected from its answer.
     */
    private suspend fun loadLikeForTrack(trackId: Int) {

        val trackLikeState =
            SelectableComponentState.Loading

        setState {
            copy(
                overlayState = overlayState.copy(isLiked = trackLikeState)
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
                overlayState = overlayState.copy(isLiked = nextLikeState)
            )
        }
    }


    /**
     * Sets up the tracks mapping for the chosen track and its direct neighbours.
     *
     * @param initialTrackIndex - The index of the initial track that the user has chosen.
     * @param projectInformation - The project details.
     */
    internal suspend fun loadTracks(
        initialTrackIndex: Int,
        projectInformation: ComplexProjectDetails
    ) {
        // Keys are the tracks and values their indexes; neighbours out of range drop out. Example:
        // index 0 tries -1, 0 and 1, and -1 is dropped.
        val trackEntries = ((initialTrackIndex - 1)..(initialTrackIndex + 1))
            .mapNotNull { index ->
                projectInformation.tracks.getOrNull(index)?.let { track ->
                    track to index
                }
            }
            .toMap()

        for ((track, index) in trackEntries) {
            // Checks run in this order: previous purchase needed, subscription without an active
            // subscription, then blocked. Only tracks that pass all three are asked for a stream,
            // and entries are written even over an existing Success.
            if (track.requiresPreviousPurchase) {
                // Unlike loadTrackByIndex, no next track id is known here, so the entry carries
                // null.
                tracksMap[index] = MediaResult.SequentialBlocking(null)
                continue
            }
            if (track.status == TrackStatus.subscription && !purchaseInteractor.getUserSubscriptionActivity()) {
                tracksMap[index] = MediaResult.Subscription
                continue
            }
            if (track.status != TrackStatus.blocked) {
                // A license URL makes the content DRM-protected DASH; without one it is plain
                // DASH.
                trackProvider.provideVideoTrack(track.trackId)
                    .onSuccess { videoTrack ->
                        val type = videoTrack.licenseUrl
                            ?.let { MediaType.DASH_DRM }
                            ?: MediaType.DASH_NO_DRM
                        tracksMap[index] = MediaResult.Success(
                            MediaContent(
                                uri = videoTrack.url!!,
                                mediaType = type,
                                drmLicenseUrl = videoTrack.licenseUrl,
                                projectId = projectInformation.projectId.toString(),
                                trackId = track.trackId
                            )
                        )
                    }
                    .onFailure {
                        // A failed stream request is stored as Error, not LoadingError.
                        tracksMap[index] = MediaResult.Error(it)
                    }
            } else {
                tracksMap[index] = MediaResult.Paywall(track)
            }
        }
    }


    /**
     * Updates the state of played track details.
     * The function retrieves all required track details, including the season ID, track ID and track type,
     * and updates the state with the corresponding values.
     *
     * @property projectInformation Project details from BE.
     * @property seasonIndex The index of the season from project information.
     * @property trackNumber The number of a track in a season.
     * @property orderedIndex Sequence number of track within a project.
     *
     * @throws NoSuchElementException If the played track is not found in its season.
     */
    private fun updatePlayedTrackInfoState(playedTrack: ComplexTrackDetails) {
        // The season is found by seasonId, the episode number inside that season, and the index in
        // the flat track list. Example: the first track of season 2 has trackNumber 1 but may sit
        // at index 10 in tracks, and currentTrack then becomes 10.
        val projectInformation = viewState.value.projectInformation ?: return
        val seasonIndex =
            projectInformation.seasons.indexOfFirst { it.seasonId == playedTrack.seasonId }
        // indexOfFirst gives -1 when no season has the id, and indexing with it here throws.
        val projectDeclaredSeason = projectInformation.seasons[seasonIndex]
        val trackNumber =
            projectInformation.seasons[seasonIndex].tracks.first { it.trackId == playedTrack.trackId }.trackNumber
        val orderedIndex = projectInformation.tracks.indexOfFirst { it.trackId == playedTrack.trackId }
        val episodeInfo = viewState.value.overlayState.episodeInfo.copy(
            episodeNumber = trackNumber,
            maxEpisodeCount = projectDeclaredSeason.tracks.size
        )

        setState {
            copy(
                currentSeason = seasonIndex,
                currentTrack = orderedIndex,
                overlayState = overlayState.copy(
                    episodeInfo = episodeInfo,
                    isCurrentTrackTrailer = playedTrack.type == TrackType.TRAILER
                )
            )
        }
    }

    /**
     * Displays the error dialog for server errors.
     *
     * @param trackIndex The index of the erroneous track.
     * @param projectInformation Project details from BE.
     * @param onAction A suspending function to perform specific actions after the user has interacted with the dialog.
     */
    private fun showServerErrorDialog(
        trackIndex: Int,
        projectInformation: ComplexProjectDetails,
        onAction: suspend (Int, ComplexProjectDetails) -> Unit
    ) {
        // The retry runs in viewModelScope with the index and details captured when the dialog was
        // shown.
        featureSettings.navigationDelegate.showServerErrorDialog {
            viewModelScope.launch {
                onAction(
                    trackIndex,
                    projectInformation
                )
            }
        }
    }

    /**
     * Displays the error dialog for sequential blocking issues.
     *
     * @param trackIndex The index of the erroneous track.
     * @param projectInformation Project details from BE.
     */
    internal fun showSequentialBlockErrorDialog(
        trackIndex: Int,
        projectInformation: ComplexProjectDetails
    ) {
        // Retrying reloads the track and its neighbours through loadTracks.
        featureSettings.navigationDelegate.showSequentialBlockingErrorDialog {
            viewModelScope.launch {
                loadTracks(
                    trackIndex,
                    projectInformation
                )
            }
        }
    }

    /**
     * Updates the state of the player overlay.
     * This function updates the player overlay's state, and triggers side effects related
     * to the overlay's visibility and auto-hide behavior. It also updates the overlay's visibility.
     *
     * @property[newState] The new state of the player overlay.
     */
    private fun updateOverlay(newState: OverlayState) {
        // Handle overlay's auto-hide behavior based on its visibility and playing state.
        if (newState.isVisible && newState.isPlaying) {
            // A visible overlay over playing content starts the hide timer. Any other state
            // cancels the timer, so the overlay stays as set.
            hideOverlayAfterTimeout()
        } else {
            autoHideOverlayJob?.cancel()
        }

        // Update the overlay's state.
        setState {
            copy(
                overlayState = newState
            )
        }

        // While navigating away, the state is still stored but the hint delegate is not told.
        if (isNavigatingAway) return

        // Update overlay's visibility.
        val shouldKeepScreenOn = viewState.value.overlayState.isVisible

        // The flag follows the visibility now in state, which is the value just set.
        if (shouldKeepScreenOn) {
            featureSettings.hintOverlayDelegate.setOverlayVisibleFlag()
        } else {
            featureSettings.hintOverlayDelegate.setOverlayGoneFlag()
        }
    }

    /**
     * Initiates a coroutine to hide the overlay after a specified timeout duration.
     * Cancels any previously scheduled auto-hide jobs to avoid concurrent executions.
     */
    private fun hideOverlayAfterTimeout() {
        // Cancel any previous auto-hide job before starting a new one.
        autoHideOverlayJob?.cancel()

        // The timeout is fetched from the interactor each time. After it, the overlay is hidden
        // and passed to updateOverlay, which updates the hint flags.
        autoHideOverlayJob = viewModelScope.launch {
            val playerOverlayTimeout = interactor.getPlayerOverlayTimeout()
            delay(playerOverlayTimeout.inWholeMilliseconds)

            // Retrieve and update the current overlay state to hide it.
            val currentOverlayState = viewState.value.overlayState
            val updatedOverlayState = currentOverlayState.copy(isVisible = false)

            setState {
                copy(
                    overlayState = updatedOverlayState
                )
            }
            updateOverlay(updatedOverlayState)
        }
    }

    /**
     * Opens the all-episodes screen with details of current season and track.
     *
     * @property trackPosition - the index of a track selected.
     */
    private fun openAllEpisodes(trackPosition: Int?) {
        // A null position means the current track. The episode screen gets the project value
        // returned by markPlayedTrack, and state is not updated with it.
        val state = viewState.value
        val projectInformation = state.projectInformation ?: return
        val currentSeason = projectInformation.seasons[state.currentSeason]
        val currentTrack = projectInformation.tracks[trackPosition ?: state.currentTrack]
        val nextScreenProjectState =
            viewState.value.projectInformation!!.markPlayedTrack(
                currentSeason.seasonId,
                currentTrack.trackId
            )

        // The episodes screen reports the chosen track's id; the pager is moved to that track.
        featureSettings.navigationDelegate.navigateToAllEpisodes(nextScreenProjectState) { trackId ->
            viewModelScope.launch {
                // When an episode is picked, the track and its neighbours are loaded and the pager
                // is moved to it.
                val project = viewState.value.projectInformation ?: return@launch
                loadTracks(project.tracks.indexOfFirst { it.trackId == trackId }, project)
                handleEpisodeClick(trackId)
            }
        }
    }


    /**
     * Picks the start page: the last watched track when history is allowed and belongs to this
     * project, the requested trackId when history is off and an id above 0 is given, otherwise the
     * first non-trailer track. Any miss ends at 0. Example: history that points to a track not in
     * the list gives null from takeIf, and so page 0.
     */
    private suspend fun initializeTrackAndEpisodes() {
        val viewingHistory = interactor.getViewingHistoryByProjectId(params.projectId)
        val firstTrackPosition = when {
            viewingHistory != null &&
                viewingHistory.attributes.projectId == params.projectId &&
                params.canUseHistory -> {
                // Ищем трек, который последний смотрел пользователь
                viewState.value.projectInformation?.tracks
                    ?.indexOfFirst { it.trackId == viewingHistory.attributes.trackId }
                    ?.takeIf { it >= 0 }
            }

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
            // The page count lambda reads projectInformation on every call, so the details must
            // stay in state while this pager exists.
            copy(
                pagerState = PagerState(firstTrackPosition.coerceAtLeast(0)) {
                    viewState.value.projectInformation!!.tracks.size
                },
            )
        }

        // Открываем экран эпизодов, если нужно
        if (params.isOpenEpisodes) {
            // With isOpenEpisodes set, the episode list opens at the start track right away.
            openAllEpisodes(firstTrackPosition)
        }
    }

    /**
     * Replaces the track with newTrack in each season that contains its id, keeping that season's
     * isWatched value for it. Other seasons and tracks stay as they were.
     */
    private fun updateProjectInformation(
        project: ComplexProjectDetails,
        newTrack: ComplexTrackDetails,
    ): ComplexProjectDetails {
        val updatedSeasons = project.seasons.map { season ->
            if (season.tracks.any { it.trackId == newTrack.trackId }) {
                season.copy(
                    tracks = season.tracks.map { track ->
                        if (track.trackId == newTrack.trackId) {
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

    /**
     * Fills tracksMap for one index, skipping indexes out of range and those that already hold
     * Success. Extended track info decides first; only a track not held back by a previous
     * purchase, a paywall or a missing subscription gets a stream request.
     */
    private suspend fun loadTrackByIndex(
        trackIndex: Int,
        projectInformation: ComplexProjectDetails,
    ) {
        // Проверяем валидность индекса
        if (trackIndex !in 0..projectInformation.tracks.lastIndex) return

        val track = projectInformation.tracks[trackIndex]
        val trackId = track.trackId

        if (tracksMap[trackIndex] is MediaResult.Success) return

        val result = interactor.getTrackInfoExtended(
            projectId = projectInformation.projectId,
            trackId = trackId,
            contentType = projectInformation.contentType,
        )

        // fold is inline, so the return statements in its lambdas leave loadTrackByIndex itself,
        // not just the lambda. The fetched track keeps the trackRateId of the listed track.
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
                        // With no next track to point to, the error is thrown out of this function
                        // and no entry is written for the index.
                        throw ProjectError.FirstAvailableTrackError
                    }
                    tracksMap[trackIndex] =
                        MediaResult.SequentialBlocking(updatedTrack.nextTrackId)
                    return
                }

                if (updatedProjectInformation.tracks[trackIndex].status ==
                    TrackStatus.blocked
                ) {
                    // The Paywall entry holds the track from the passed details, not the refreshed
                    // one.
                    tracksMap[trackIndex] = MediaResult.Paywall(
                        projectInformation.tracks[trackIndex],
                    )
                    return
                }

                if (updatedProjectInformation.tracks[trackIndex].status ==
                    TrackStatus.subscription
                ) {
                    // Subscribers fall through to the stream request below.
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

        // Reached only when the extended info allowed playback; the stream result becomes Success
        // or Error.
        trackProvider
            .provideVideoTrack(trackId)
            .fold(
                onSuccess = { trackDetails ->

                    val mediaType = when {
                        trackDetails.licenseUrl != null -> MediaType.DASH_DRM
                        else -> MediaType.DASH_NO_DRM
                    }

                    val mediaContent = MediaContent(
                        uri = trackDetails.url!!,
                        mediaType = mediaType,
                        drmLicenseUrl = trackDetails.licenseUrl,
                        projectId = projectInformation.projectId.toString(),
                        trackId = trackId,
                    )
                    SentryLogcatAdapter.e("PlayerPool", "loadTrackByIndex: $trackIndex success")
                    tracksMap[trackIndex] = MediaResult.Success(mediaContent)
                },
                onFailure = {
                    tracksMap[trackIndex] = MediaResult.Error(it)
                },
            )
    }

    /**
     * Drops the pager first, since its page count lambda reads the project details. Then cancels
     * the purchase logic and runs the clearing steps directly.
     */
    fun clearViewModel() {
        setState {
            copy(pagerState = null)
        }
        purchaseProductLogic.cancel()
        onCleared()
    }

    /**
     * Cancels viewModelScope itself, so nothing launched in it runs after this, including the
     * pending history write and the overlay timer.
     */
    override fun onCleared() {
        purchaseProductLogic.onFinish()
        purchaseProductLogic.clearPurchaseJob()
        eventCollectionJpb?.cancel()
        saveTrackToHistoryJob?.cancel()
        viewModelScope.cancel()
        super.onCleared()
    }

    /**
     * Every analytics event goes to the listener from the feature settings read at construction.
     */
    internal fun postAnalyticsEvent(event: SdkAnalyticEvent) {
        featureSettings.analyticsListener.invoke(event)
    }

    /**
     * Truncates toward zero, so 59 s of 120 s gives 49. A zero duration gives 0 at position 0 and
     * Int.MAX_VALUE after it, which matches no watch point.
     */
    private fun calculateWatchPercentage(
        currentTime: Long,
        totalDuration: Long,
    ): Int = ((currentTime.toDouble() / totalDuration) * 100).toInt()

    /**
     * These flows and the click handlers below are served by purchaseProductLogic.
     */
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


    /**
     * What loading a track produced. trackId is set only for Success and Paywall; the rest carry
     * null, which playAdvertIfNeeded compares with lastTrackIdWithAdvert.
     */
    sealed class MediaResult(val trackId: Int?) {

        data class Success(val mediaContent: MediaContent) : MediaResult(mediaContent.trackId)

        /**
         * Error comes from the stream request; LoadingError comes from the track-info request.
         */
        data class Error(val error: Throwable) : MediaResult(null)

        data class LoadingError(val error: Throwable) : MediaResult(null)

        data class Paywall(val track: ComplexTrackDetails) : MediaResult(track.trackId)

        /**
         * trackIdForPurchase is the track to go to first; loadTracks leaves it null.
         */
        data class SequentialBlocking(val trackIdForPurchase: Int?) : MediaResult(null)

        data object Subscription : MediaResult(null)
    }

    /**
     * trackId is used only when history is off and the id is above 0. isOpenEpisodes opens the
     * episode list on start.
     */
    data class ViewModelParams(
        val projectId: Int,
        val trackId: Int,
        val isOpenEpisodes: Boolean = false,
        val canUseHistory: Boolean,
        val settingsProvider: () -> ProjectFeatureSetting
    ) {
        // Asks the provider anew on every read.
        val settings: ProjectFeatureSetting
            get() = settingsProvider()
    }
}

/**
 * Among trailer tracks, the one with the lowest trackId wins; returns null when there is none.
 */
internal fun ComplexProjectDetails.getTrailer(): ComplexTrackDetails? {
    return tracks
        .filter { track -> track.type == TrackType.TRAILER }
        .minByOrNull { track -> track.trackId }
}

/**
 * Looks through the seasons lazily and stops at the first match.
 */
internal fun ComplexProjectDetails.findTrackInfoById(trackId: Int): ComplexTrackDetails? {
    return seasons.asSequence()
        .flatMap { season -> season.tracks.asSequence() }
        .find { track -> track.trackId == trackId }
}
