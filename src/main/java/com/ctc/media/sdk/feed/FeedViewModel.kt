/*
 * Runs a feed screen as an MVI model: UI events come in through handleEvents and player events
 * through dispatch, and both update one State through setState and send analytics to the settings'
 * listener. Init must come first, because it registers this object as the player's listener,
 * prepares the player, builds the Horus controller and starts the feed load. loadItems stores a
 * paged flow of feed items in the state. Its per-item mapping fills the like and favorite caches
 * that each item's providers read later, and the click handlers overwrite those caches with the
 * interactor's answer. PlayMediaItemAt appends missing items to the player queue or seeks to
 * existing ones, and position events turn into view and watch-point analytics.
 */
package com.ctc.media.sdk.feed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.paging.map
import com.ctc.media.sdk.analytics.CommonAnalyticsEvents
import com.ctc.media.sdk.analytics.SdkAnalyticEvent
import com.ctc.media.sdk.analytics.feed.FeedAnalyticsEvents
import com.ctc.media.sdk.analytics.feed.FeedScreenFavoriteClickAnalyticsEvent
import com.ctc.media.sdk.analytics.feed.FeedScreenLikeClickAnalyticsEvent
import com.ctc.media.sdk.analytics.feed.SwipeAnalyticsEvent
import com.ctc.media.sdk.analytics.player.PlayerAnalyticsEvents
import com.ctc.media.sdk.feed.FeedContract.Effect
import com.ctc.media.sdk.feed.FeedContract.Event
import com.ctc.media.sdk.feed.FeedContract.State
import com.ctc.media.sdk.feed.models.domain.FeedVideoData
import com.ctc.media.sdk.feed.models.domain.mapToVideoData
import com.ctc.media.sdk.feed.feature.FeedFeatureSettings
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.sdk.player.volume.PlayerMuteController
import com.ctc.media.sdk.player.volume.PlayerVolumeState
import com.ctc.media.sdk.projects.ui.TimelineInfo
import com.ctc.media.sdk.services.horus.HorusService
import com.ctc.media.sdk.services.horus.controllers.ExoPLayerHorusController
import com.ctc.media.sdk.services.horus.scopes.ExoplayerHorusScope
import com.ctc.media.sdk.subtitles.repositories.SubtitleLanguageRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.factory
import ru.lorveren.player_sdk.core.MediaEvent
import ru.lorveren.player_sdk.core.MediaPlayer
import ru.lorveren.player_sdk.core.PlayerAction
import ru.lorveren.player_sdk.core.SubtitleState
import ru.lorveren.player_sdk.data.MediaContent
import ru.lorveren.player_sdk.data.MediaType

/**
 * Acts as the player's events listener through dispatch, and Init registers it as one. DIAware
 * lets Init get the Horus scope factory from di.
 */
internal class FeedViewModel(
    private val mediaPlayer: MediaPlayer,
    private val feedInteractor: FeedInteractor,
    private val subtitleLanguageRepository: SubtitleLanguageRepository,
    private val settingsProvider: () -> FeedFeatureSettings,
    private val horusService: HorusService,
    private val muteController: PlayerMuteController,
    override val di: DI,
) : MviViewModel<Event, State, Effect>(),
	MediaPlayer.MediaEventsListener,
	DefaultLifecycleObserver,
	DIAware {

    /**
     * Evaluated through settingsProvider on every access rather than stored, so each use sees
     * whatever the provider returns at that moment.
     */
    val settings: FeedFeatureSettings get() = settingsProvider()

    override fun setInitialState(): State = State()

    /**
     * Holds the item last passed to PlayMediaItemAt. Swipe, first-frame, end-of-media and position
     * analytics all read it, and Init skips the feed load once it is set.
     */
    private var currentProject: FeedVideoData? = null

    /**
     * Created in Init and null before that; until then the safe calls skip the session id
     * assignment and the error report in loadItems.
     */
    private var playerHorusController: ExoPLayerHorusController? = null
    /**
     * Cache of liked flags keyed by track id, filled while feed pages are mapped and overwritten
     * after each like click; isLikedProvider reads it and gives false for unknown ids.
     */
    private val likedStorage = mutableMapOf<Int, Boolean>()
    /**
     * Same as likedStorage, but keyed by project id and fed by the favorite calls.
     */
    private val favoritedStorage = mutableMapOf<Int, Boolean>()

    override fun handleEvents(event: Event) {
        when (event) {
            Event.Init -> {
                // The listener is registered before Prepare is sent, so events caused by preparing
                // can already reach dispatch.
                mediaPlayer.setEventsListener(this@FeedViewModel)
                mediaPlayer.send(PlayerAction.Prepare)
                // Precondition: the wrapped player must be an ExoPlayer, otherwise this cast
                // throws.
                val player = mediaPlayer.player as ExoPlayer
                // The Horus scope comes from a DI factory that takes the player as its argument.
                val horusScope: (ExoPlayer) -> ExoplayerHorusScope by di.factory()
                val scope = horusScope(player)
                playerHorusController = ExoPLayerHorusController(
                    service = horusService,
                    scope = scope,
                    exoPlayer = player
                )
                // The feed is loaded only while no item has been played; a later Init keeps the
                // existing feed.
                if (currentProject == null) loadItems()
                // stateIn in observeVolumeState suspends until the volume flow emits its first
                // value, so muteIfNeeded runs only after the mute flag has been rendered once.
                viewModelScope.launch {
                    observeVolumeState()
                    muteController.muteIfNeeded(mediaPlayer.player)
                }
            }

            Event.Toggle -> {
                // The action is picked from the cached state. The player reports the change
                // through dispatch while the action is sent, so the flag then follows what was
                // asked of the player rather than being flipped a second time.
                if (!viewState.value.playerState.isPlaying) {
                    postAnalyticsEvent(
                        PlayerAnalyticsEvents.Play(
                            screen = "for_u"
                        )
                    )
                    mediaPlayer.send(PlayerAction.Play)
                } else {
                    postAnalyticsEvent(
                        PlayerAnalyticsEvents.Pause(
                            screen = "for_u"
                        )
                    )
                    mediaPlayer.send(PlayerAction.Pause)
                }
                setState {
                    copy(
                        playerState = playerState.copy(
                            isPlaying = mediaPlayer.player.playWhenReady
                        )
                    )
                }
            }

            Event.Retry -> {
                loadItems()
            }

            Event.Mute -> {
                viewModelScope.launch {
                    // The player is put into the state only on MediaPlayerPrepared, so a mute or
                    // unmute before that is dropped.
                    val player = viewState.value.playerState.player ?: return@launch
                    muteController.mute(player)
                }
            }

            Event.Unmute -> {
                viewModelScope.launch {
                    val player = viewState.value.playerState.player ?: return@launch
                    muteController.unmute(player)
                }
            }

            is Event.WatchFullVideo -> {
                // A missing project id is reported as -1. The hint is marked as shown even when
                // there is no deep link to navigate to.
                postAnalyticsEvent(FeedAnalyticsEvents.FullEvent(event.projectId ?: -1))
                settings.guideActionDelegate.markWatchFullVideoHintWasShown()
                settings.navigationDelegate.apply {
                    event.deepLink?.let { navigateToProjectScreen(it) }
                }
            }

            is Event.Share -> {
                // Destructured by position into projectId, trackId, mediaUri and deepLink, and a
                // null projectId is passed on as -1.
                val (projectId, trackId, mediaUri, deepLink) = event.data
                settings.shareProjectAction.invoke(projectId ?: -1, trackId, mediaUri, deepLink)
            }

            is Event.AllVideos -> {
                postAnalyticsEvent(PlayerAnalyticsEvents.AllVideoClick("for_u"))
                settings.navigationDelegate.apply {
                    event.deepLink?.let { navigateToProjectScreenWithEpisodes(it) }
                }
            }

            is Event.PlayMediaItemAt -> {
                // Stored before any check, so even an unavailable item becomes the current project
                // for later analytics.
                this.currentProject = event.item

                // Null when the position lies past the end of the player's queue, that is, when
                // the item has not been added yet.
                val currentItem = mediaPlayer.playbackQueue.videos.getOrNull(event.position)
                // Also set to null when the event carries no item.
                playerHorusController?.streamingSessionId = event.item?.streamingSessionId
                // A present item with a blank media URI cannot be played, so the unavailable
                // dialog opens and nothing is queued or seeked.
                if (event.item != null && event.item?.mediaUri?.isBlank() == true) {
                    settings.navigationDelegate.navigateToUnavailableTrackDialog()
                    return
                }
                // The item is appended to the end of the queue, so seeking to event.position
                // reaches it only when the queue held exactly position items. MediaItemPrepare
                // clears the loading flag later.
                if (currentItem == null) {
                    setLoading(true)
                    // With a null item nothing is appended, but the seek and play below are still
                    // sent.
                    event.item?.let {
                        mediaPlayer.playbackQueue.addToQueue(
                            MediaContent(
                                uri = it.mediaUri,
                                mediaType = MediaType.DASH_NO_DRM,
                                projectId = it.projectId.toString(),
                                trackId = it.trackId
                            )
                        )
                    }
                    // The slot position is saved before seek and play, so the next loadItems
                    // starts from it through getLastViewedSlotPosition.
                    viewModelScope.launch {
                        event.item?.slotPosition?.let { slotPosition ->
                            feedInteractor.saveLastViewedSlotPosition(slotPosition)
                        }
                        mediaPlayer.send(PlayerAction.SeekToPosition(event.position))
                        mediaPlayer.send(PlayerAction.Play)
                    }

                    return
                }

                // For an item already in the queue, seeking only when the index differs keeps the
                // current item from restarting.
                if (mediaPlayer.player.currentMediaItemIndex != event.position) {
                    mediaPlayer.send(PlayerAction.SeekToPosition(event.position))
                }
            }

            Event.ToastWasHidden -> {
                setState { copy(toast = null) }
            }

            is Event.OnSwipe -> {
                settings.guideActionDelegate.feedWasSwiped()
                // Without a current project, the swipe is only reported to the guide delegate.
                currentProject?.let {
                    postAnalyticsEvent(
                        SwipeAnalyticsEvent(
                            projectId = it.projectId,
                            trackId = it.trackId
                        )
                    )
                }
            }

            is Event.Play -> {
                mediaPlayer.send(PlayerAction.Play)
            }

            is Event.Pause -> {
                // Unlike Play, Pause clears isPlaying at once instead of waiting for MediaPaused.
                mediaPlayer.send(PlayerAction.Pause)
                setState { copy(playerState = playerState.copy(isPlaying = false)) }
            }

            is Event.KeepScreenOn -> {
                setState {
                    copy(
                        screenState = screenState
                            .copy(isKeepScreenOn = event.isKeepScreenOn)
                    )
                }
            }

            is Event.OnFavoriteClick -> {
                // event.isInFavorite is the state before the click, so the analytics carry the
                // state the click aims for.
                val willBeFavorited = !event.isInFavorite
                postAnalyticsEvent(
                    FeedScreenFavoriteClickAnalyticsEvent(
                        isFavorited = willBeFavorited,
                        projectId = event.projectId,
                        trackId = event.trackId
                    )
                )
                viewModelScope.launch {
                    // Precondition: projectId must be non-null. It is also the key into
                    // favoritedStorage.
                    val projectId = event.projectId!!

                    // A failed request is left to the check below, which reports the actual state.
                    runCatching {
                        if (event.isInFavorite) {
                            feedInteractor.removeProjectFromFavorite(projectId)
                        } else {
                            feedInteractor.putProjectInFavorite(projectId)
                            // The notification opens only after putProjectInFavorite returns
                            // without throwing; removal opens none.
                            notifySuccessFavorite()
                        }
                    }
                    // Get actual state
                    val isProjectFavorited = feedInteractor.getIsProjectFavorited(projectId)

                    // Update cached state
                    favoritedStorage[projectId] = isProjectFavorited

                    // Runs after the cache update, so a provider read inside the callback already
                    // sees the new value.
                    event.callback.invoke(isProjectFavorited)
                }

            }

            is Event.OnLikeClick -> {
                // event.isLiked is the state before the click; the event reports the state the
                // click aims for.
                val willBeLiked = !event.isLiked
                postAnalyticsEvent(
                    FeedScreenLikeClickAnalyticsEvent(
                        isLiked = willBeLiked,
                        projectId = event.projectId,
                        trackId = event.trackId
                    )
                )
                viewModelScope.launch {
                    // TODO добавить обработку ошибок
                    val trackId = event.trackId!!

                    // A failed request is left to the check below, which reports the actual state.
                    runCatching {
                        if (!event.isLiked) {
                            feedInteractor.likeTrack(trackId)
                        } else {
                            feedInteractor.unlikeTrack(trackId)
                        }
                    }
                    // trackId is both the request argument and the likedStorage key that
                    // isLikedProvider reads.
                    val isTrackLiked = feedInteractor.getIsTrackLiked(trackId)

                    // Update cached data
                    likedStorage[trackId] = isTrackLiked

                    // Same order as the favorite path: cache first, callback second.
                    event.callback.invoke(isTrackLiked)
                }
            }

            is Event.ContentDidAppeared -> {
                settings.guideActionDelegate.contentDidAppeared()
            }

            is Event.ContentDisAppeared -> {
                settings.guideActionDelegate.contentDisAppeared()
            }

            is Event.LoadingError -> {
                // Retry from the dialog reloads the whole feed, the same as Event.Retry.
                settings.navigationDelegate.navigateToErrorDialog {
                    loadItems()
                }
            }

            is Event.FirstFrameWasRendered -> {
                // StartTrackEvent is posted for each rendered first frame, but only when a current
                // project is set.
                currentProject?.let { project ->
                    postAnalyticsEvent(
                        PlayerAnalyticsEvents.StartTrackEvent(
                            screen = "for_u",
                            projectId = project.projectId,
                            trackId = project.trackId,
                            null
                        )
                    )
                }
            }
        }
    }

    private fun notifySuccessFavorite() {
        // Called only after a successful add to favorites.
        settings.navigationDelegate.navigateToAppNotification()
    }

    /**
     * Only the isLoading flag changes; items and the rest of screenState are kept.
     */
    private fun setLoading(isLoading: Boolean) = setState {
        copy(screenState = screenState.copy(isLoading = isLoading))
    }

	/**
	 * Sets loading, then builds a paged feed flow that starts at the last viewed slot and stores
	 * the flow itself in the state. Nothing collects it here, so the mapping below runs when the
	 * UI collects it.
	 */
	private fun loadItems() {
		setLoading(true)
		viewModelScope.launch {
			val initialSlotPosition = feedInteractor.getLastViewedSlotPosition()
			// catch handles only upstream failures from loadFeed. It reports the error to
			// analytics and to the Horus controller, opens the error dialog whose retry calls
			// loadItems again, and emits nothing, so the flow completes.
			val pagingDataFlow = feedInteractor
				.loadFeed(initialSlotPosition)
				.catch { e ->
					postAnalyticsEvent(
						CommonAnalyticsEvents.Error(
							screen = "for_u",
							eventValue = e.message ?: ""
						)
					)
					playerHorusController?.videoError(e)
					settings.navigationDelegate.navigateToErrorDialog { loadItems() }
				}

            // isLoading turns false as soon as the flow is stored, before any page is loaded;
            // PlayMediaItemAt raises it again and MediaItemPrepare clears it.
            setState {
                copy(
                    screenState = screenState.copy(
                        items = pagingDataFlow
                            .map {
                                // Each item first refreshes both caches with one interactor call
                                // per id. A failed lookup is only reported to analytics, so that
                                // id keeps its earlier value or falls back to false.
                                it.map { feed ->
                                    // WARNING: WE MAKE SIDE EFFECTS HERE
                                    try {
                                        // Items without a project id get no favorite entry and
                                        // read false from isFavoritedProvider.
                                        feed.attributes.projectId?.let { id ->
                                            favoritedStorage[id] = feedInteractor.getIsProjectFavorited(id)
                                        }
                                    } catch (e: Throwable) {
                                        postAnalyticsEvent(
                                            CommonAnalyticsEvents.Error(
                                                screen = "for_u",
                                                eventValue = e.message ?: ""
                                            )
                                        )
                                    }

                                    try {
                                        // The providers built below read the caches whenever they
                                        // are called, so later like and favorite clicks change
                                        // what an already mapped item reports.
                                        likedStorage[feed.attributes.track.id] =
                                        feedInteractor.getIsTrackLiked(feed.attributes.track.id)
                                    } catch (e: Throwable) {
                                        postAnalyticsEvent(
                                            CommonAnalyticsEvents.Error(
                                                screen = "for_u",
                                                eventValue = e.message ?: ""
                                            )
                                        )
                                    }

                                    // END WARNING
                                    feed.mapToVideoData().copy(
                                        isLikedProvider = {
                                            likedStorage[it] ?: false
                                        },
                                        isFavoritedProvider = {
                                            favoritedStorage[it] ?: false
                                        }
                                    )
                                }
                            },
                        isLoading = false
                    )
                )
            }
        }
    }

    /**
     * Runs for every player event: isPlaying is first synced with the player's isPlaying, then the
     * specific event is handled.
     */
    override fun dispatch(event: MediaEvent) {
        setState {
            copy(
                playerState = playerState.copy(
                    isPlaying = mediaPlayer.player.isPlaying
                )
            )
        }
        when (event) {
            is MediaEvent.MediaPlayerPrepared -> {
                // Puts the player into the state; Mute and Unmute do nothing until this has
                // happened.
                setState {
                    copy(
                        playerState = playerState.copy(player = mediaPlayer.player)
                    )
                }
            }

            is MediaEvent.MediaEnded -> {
                // Rewinds the finished item to its start. It then reports the current project, as
                // -1 if there is none, and opens its screen when it has a deep link.
                mediaPlayer.send(PlayerAction.SeekTo(0L))
                val projectId = currentProject?.projectId ?: -1
                postAnalyticsEvent(FeedAnalyticsEvents.ToProj(projectId))
                settings.navigationDelegate.apply {
                    currentProject?.deepLink?.let { navigateToProjectScreen(it) }
                }
            }

            is MediaEvent.MediaItemPrepare -> {
                // Subtitles are applied again for each prepared item, and the loading flag raised
                // by PlayMediaItemAt or loadItems is cleared here.
                validateSubtitles()
                setLoading(false)
            }

            is MediaEvent.SubtitleTextChanged -> {
                setState {
                    copy(subTitle = subTitle.copy(subTitleText = event.text))
                }
            }

            is MediaEvent.SubtitlesChanged -> {
                setState {
                    copy(subTitle = subTitle.copy(availableSubs = event.subs))
                }
            }

            is MediaEvent.MediaPaused -> {
                setState {
                    copy(playerState = playerState.copy(isPlaying = false))
                }
            }

            is MediaEvent.MediaStarted -> {
                // validateSubtitles also runs on each start, so the repository's current main
                // language is applied whenever playback starts again.
                validateSubtitles()
                setState {
                    copy(playerState = playerState.copy(isPlaying = true))
                }
            }

            is MediaEvent.PlayerPositionChanged -> {
                // Position and duration are integer-divided by 1000, so a currentPosition of 10999
                // gives 10, the same as 10000.
                val duration = 1000L

                val timelineInfo = TimelineInfo(
                    position = event.currentPosition / duration,
                    duration = event.duration / duration
                )

                // ViewProjectTick is posted for every position event whose truncated position is
                // 10, so several may go out while playback stays in that bucket.
                if (timelineInfo.position == 10L) {
                    currentProject?.let {
                        postAnalyticsEvent(
                            PlayerAnalyticsEvents.ViewProjectTick(
                                screen = "for_u",
                                projectId = it.projectId,
                                null,
                                trackId = it.trackId,
                            )
                        )
                    }
                }

                // Example: position 30 and duration 120 give 25, which is in the list below, so
                // WatchPoint is posted with "25". Position 31 gives 25.8, which also truncates to
                // 25.
                val watchedPercentage = calculateWatchPercentage(
                    currentTime = timelineInfo.position,
                    totalDuration = timelineInfo.duration
                )
                when (watchedPercentage) {
                    // Only these exact percentages are reported, and each is posted again for
                    // every position event that truncates to it.
                    0, 10, 20, 25, 30, 40, 50, 60, 70, 75, 80, 90 -> {
                        currentProject?.let {
                            postAnalyticsEvent(
                                PlayerAnalyticsEvents.WatchPoint(
                                    screen = "for_u",
                                    projectId = it.projectId,
                                    trackId = it.trackId,
                                    null,
                                    eventValue = watchedPercentage.toString()
                                )
                            )
                        }
                    }

                    else -> Unit
                }
            }

            else -> Unit
        }
    }

    private fun postAnalyticsEvent(event: SdkAnalyticEvent) {
        // All analytics go through the settings' listener, read fresh through settingsProvider
        // each time.
        settings.analyticsListener.invoke(event)
    }

    /**
     * In a coroutine, reads the main language, clears the shown subtitle text, then sends Disable
     * for "turn_off" or Enable with that language otherwise.
     */
    private fun validateSubtitles() {
        viewModelScope.launch {
            val language = subtitleLanguageRepository.getMainLanguage()
            setState {
                copy(subTitle = subTitle.copy(subTitleText = null))
            }
            mediaPlayer.send(
                PlayerAction.ChangeSubtitleState(
                    state = if (language == "turn_off") SubtitleState.Disable else SubtitleState.Enable(
                        language
                    )
                )
            )
        }
    }

    /**
     * The ratio times 100 is truncated toward zero, so 45 of 60 gives 75. A zero duration makes
     * 0/0.0 NaN, which toInt turns into 0; a positive time over 0.0 gives Infinity, which toInt
     * clamps to Int.MAX_VALUE.
     */
    private fun calculateWatchPercentage(currentTime: Long, totalDuration: Long): Int {
        return ((currentTime / totalDuration.toDouble()) * 100).toInt()
    }

    private fun renderMuteState(state: PlayerVolumeState) = setState {
        // Any volume state other than Unmuted is shown as muted.
        copy(isMuted = state != PlayerVolumeState.Unmuted)
    }

    /**
     * Starts collecting volumeState in viewModelScope and suspends until the first value, which
     * onEach has already rendered. The returned StateFlow is not kept; the collection lasts as
     * long as viewModelScope.
     */
    private suspend fun observeVolumeState() {
        muteController
            .volumeState
            .onEach(::renderMuteState)
            .stateIn(viewModelScope)
    }
}
