/*
 * Runs a slider of slides, some of which are videos played one at a time through the shared
 * ExoPlayer from PlayerHelper. On construction it fetches tiles for the first data path and turns
 * them into slides. It loads the video slides into the player as a playlist, passes them to the
 * helper for download and cache TTL sync, and publishes everything in one state flow. A second
 * coroutine combines the current page with the helper's download states, so a video is seeked to
 * and played only once its download is done. UI events arrive through eventHandler, and OnDestroy
 * releases the cache, detaches the listener and cancels every coroutine.
 */
package com.ctc.media.stories_android.blocks.slider

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.events.main.MainScreenAnalyticsEvents
import com.ctc.media.domain.features.appsettings.AppSettingsInteractor
import com.ctc.media.domain.features.mainscreen.MainScreenInteractor
import com.ctc.media.domain.features.slider.SliderItem
import com.ctc.media.domain.features.slider.toSliderItem
import com.ctc.media.hypermedia.blocks.BlocksViewModel
import com.ctc.media.hypermedia.blocks.BuildingBlockViewConfig
import com.ctc.media.sdk.projects.models.domain.FinalCoverViewType
import com.ctc.media.stories_android.blocks.slider.views.VideoWithPagerIndex
import com.ctc.media.stories_android.core.ext.isInternalLink
import com.ctc.media.stories_android.core.ext.openInBrowser
import com.ctc.media.stories_android.core.ext.presentProjectBone
import com.ctc.media.stories_android.screens.main.MainBone
import io.sentry.android.core.SentryLogcatAdapter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import org.kodein.di.DI
import org.kodein.di.instance
import com.ctc.media.domain.onFailure
import com.ctc.media.domain.onSuccess

class SliderBuildingBlockViewModel(
    override val config: BuildingBlockViewConfig,
    private val mainBone: MainBone,
    private val mainScreenInteractor: MainScreenInteractor,
    private val appSettings: AppSettingsInteractor,
    private val analyticService: AnalyticService,
    private val di: DI
) : BlocksViewModel, CoroutineScope {

    /**
     * Single source of truth the UI reads; every event and both coroutines write to it through
     * update.
     */
    private val _uiScreenState = MutableStateFlow(SliderViewState())
    val uiScreenState: StateFlow<SliderViewState> = _uiScreenState.asStateFlow()
    /**
     * Holds the page wrapped into the slide range, unlike currentIndex, which keeps the raw pager
     * index; with 5 slides, pager index 7 becomes page 2.
     */
    private val _currentPageState = MutableStateFlow(0)
    private val currentPageState = _currentPageState.asStateFlow()
    val playerHelper by di.instance<PlayerHelper>()
    /**
     * Kept in a field so that OnDestroy removes the same instance that was added.
     */
    private var playerListener: Player.Listener? = null

    // One job is shared by all launches so they can be cancelled together
    override val coroutineContext: CoroutineContext = Dispatchers.IO + Job()

    /**
     * Both calls launch on IO and run concurrently. The observer re-runs only when the page or the
     * download states change, not when the slides finish loading.
     */
    init {
        loadSlider()
        observeStateDownloadCurrentItem()
    }

    fun eventHandler(
        event: SliderEvent
    ) {
        when (event) {
            is SliderEvent.SliderItemClick -> {
                val sliderItem = event.sliderItem
                handleSliderItemClick(sliderItem)
            }
            is SliderEvent.PageChanged -> {
                // Ignores page changes before slides exist, which also keeps the modulo below from
                // dividing by zero.
                if (!_uiScreenState.value.slides.isNullOrEmpty()) {
                    _uiScreenState.update {
                        it.copy(currentIndex = event.pagerIndex)
                    }
                    _currentPageState.value =
                        event.pagerIndex % _uiScreenState.value.slides.size
                }
            }
            SliderEvent.MutePlayer -> {
                _uiScreenState.update {
                    playerHelper.player.volume = 0f
                    it.copy(isMute = true)
                }
            }
            SliderEvent.OnDestroy -> {
                _uiScreenState.update {
                    it.copy(isReadyForPlayer = false)
                }
                playerHelper.onReleaseCache()
                removePlayerListener()
                // Cancels the shared Job, stopping the loader and the observer; this scope cannot
                // launch again afterwards.
                cancel()
            }
            is SliderEvent.ScreenLifecycleChanged -> {
                // Any lifecycle change mutes, on resume as well as on pause, and the state records
                // the mute so the UI matches.
                playerHelper.player.volume = 0f
                _uiScreenState.update {
                    it.copy(isMute = true, isResume = event.isResume)
                }
                pausePlayerFromLifecycleChanged(event.isResume)
            }
            SliderEvent.OnMuteClick -> {
                _uiScreenState.update {
                    // Flips the flag and sets the volume from the new value: muted gives 0f,
                    // unmuted gives 1f.
                    it.copy(isMute = !it.isMute).apply {
                        playerHelper.player.volume = if (isMute) 0f else 1f
                    }
                }
            }
        }
    }

    private fun pausePlayerFromLifecycleChanged(isResume: Boolean) {
        playerHelper.player.apply {
            if (isResume) {
                playWhenReady = true
                play()
            } else {
                playWhenReady = false
                pause()
            }
        }
    }

    private fun observeStateDownloadCurrentItem() {
        launch {
            currentPageState.combine(playerHelper.downloadStateItem) { currentPage, listState ->
                _uiScreenState.update {
                    // The player is read and driven on Main because ExoPlayer must be used from
                    // its application thread.
                    val player = withContext(Dispatchers.Main) {
                        playerHelper.player
                    }
                    // True only if the helper reports a finished download for exactly this page.
                    var isReadyForPlayer = listState.any { state ->
                        state.pagerIndex == currentPage &&
                                state.isDone
                    }
                    // The videos list is in the same order as the player's playlist, so this index
                    // is also the media item index. For example, with slides image, video, image,
                    // video, the videos hold pager indices [1, 3], and page 3 seeks to item 1.
                    val itemIndexInVideos =
                        it.videos.indexOfFirst { it.pagerIndex == currentPage }
                    val isVideoItem = itemIndexInVideos != -1

                    //start stop player
                    withContext(Dispatchers.Main) {
                        if (isVideoItem && isReadyForPlayer) {
                            // Seeks and re-prepares only when this item is not already the ready
                            // one, so a download update for another page does not restart the
                            // current video.
                            if (!(it.isReadyForPlayer && player.currentMediaItemIndex == itemIndexInVideos)) {
                                player.seekTo(itemIndexInVideos, 0)
                                player.prepare()
                            }
                            player.playWhenReady = isReadyForPlayer
                            player.play()
                        } else {
                            // On an image slide, or a video not yet downloaded, the player pauses
                            // and the state reports not ready.
                            isReadyForPlayer = false
                            player.playWhenReady = isReadyForPlayer
                            player.pause()
                        }
                    }
                    //update state
                    it.copy(
                        sliderTimeoutMs = if (isVideoItem) {
                            // The settings are in seconds; a setting of 5 gives 5000 ms.
                            appSettings.videoSliderTimeout * 1000L
                        } else {
                            appSettings.sliderTimeout * 1000L
                        },
                        isReadyForPlayer = isReadyForPlayer
                    )
                }
            }.distinctUntilChanged().collect()
        }
    }

    private fun loadSlider() {
        launch {
            // Uses only the first data path. first() throws on an empty list, and toInt() throws
            // if the code is not numeric.
            mainScreenInteractor.getAllContainerTiles(
                config.dataPaths.first().code.toInt(),
                config.dataPaths.first()
            ).onSuccess { data ->
                val sliderItems: List<SliderItem> = data.map { domain ->
                    domain.toSliderItem()
                }
                // Keeps only slides whose cover type is Video and that carry a video, recording
                // each one's position in sliderItems as its pager index.
                val videos = sliderItems.mapIndexedNotNull { index, sliderItem ->
                    sliderItem.video.takeIf {
                        sliderItem.finalCoverVIewType == FinalCoverViewType.Video &&
                                it != null
                    }?.let {
                        VideoWithPagerIndex(it.originUrl, index)
                    }
                }

                // Playlist setup and listener registration touch the player, so they run on Main.
                withContext(Dispatchers.Main) {
                    val mediaItems: List<MediaItem> = videos.map { MediaItem.fromUri(it.url) }
                    setPlayerMediaItems(mediaItems, playerHelper.player)
                    observePlayerListener(playerHelper.player)
                }
                // The helper's download states feed the observer that decides playback.
                playerHelper.addItemsToDownloadManager(videos)
                playerHelper.syncCacheTtl(videos)
                // Starts with the image timeout; the observer switches it to the video timeout
                // when it lands on a video page.
                _uiScreenState.update {
                    it.copy(
                        sliderTimeoutMs = appSettings.sliderTimeout * 1000L,
                        slides = sliderItems,
                        videos = videos,
                    )
                }
            }.onFailure {
                // On failure only a log is written, and the state keeps its defaults with no
                // slides.
                SentryLogcatAdapter.e(this::class.java.simpleName, it.message, it)
            }
        }
    }

    private fun setPlayerMediaItems(
        mediaItems: List<MediaItem>,
        player: ExoPlayer?
    ) {
        // With no videos, the player is left without media and is not prepared.
        if (mediaItems.isNotEmpty() &&
            player != null
        ) {
            player.setMediaItems(mediaItems)
            player.prepare()
        }
    }


    private fun observePlayerListener(player: ExoPlayer?) {
        // A playback error clears the ready flag so the UI stops treating the player as playable.
        playerListener = object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                error.printStackTrace()
                _uiScreenState.update {
                    it.copy(isReadyForPlayer = false)
                }
            }
        }
        playerListener?.let {
            player?.addListener(it)
        }
    }

    private fun removePlayerListener() {
        val player = playerHelper.player
        playerListener?.let {
            player.removeListener(it)
        }
    }

    private fun handleSliderItemClick(
        sliderItem: SliderItem
    ) {
        sendSliderAnalytics(sliderItem)
        // Internal links open a project screen inside the app; any other link goes to the browser.
        if (sliderItem.link.isInternalLink()) {
            mainBone.presentProjectBone(sliderItem.link, di)
        } else {
            mainBone.openInBrowser(sliderItem.link)
        }
    }

    private fun sendSliderAnalytics(sliderItem: SliderItem) {
        // Analytics are sent only for slides with a projectId, and they carry the raw pager index
        // rather than the wrapped page.
        sliderItem.projectId?.let { projectId ->
            analyticService.post(
                MainScreenAnalyticsEvents.TileClickEvent(
                    _uiScreenState.value.currentIndex,
                    projectId,
                    sliderItem.widgetId.toString(),
                )
            )
        }
    }

    /**
     * sliderTimeoutMs is the auto-advance delay in milliseconds. isMute starts true, matching the
     * muted volume set on every lifecycle change.
     */
    data class SliderViewState(
        val sliderTimeoutMs: Long = 0L,
        val slides: List<SliderItem> = listOf(),
        val videos: List<VideoWithPagerIndex> = emptyList(),
        val isMute: Boolean = true,
        val isReadyForPlayer: Boolean = false,
        val isErrorPlayer: Boolean = false,
        val isResume: Boolean = true,
        val currentIndex: Int = 0,
    )
}
