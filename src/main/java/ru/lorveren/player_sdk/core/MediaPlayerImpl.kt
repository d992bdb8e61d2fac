/*
 * Wraps an ExoPlayer behind the MediaPlayer interface. Callers pass PlayerAction values to send(),
 * which routes each one to a private method that drives the player and usually dispatches a
 * MediaEvent to the registered listener. prepare() has to run before anything plays: it rebuilds
 * the player if it was released, subscribes to the playback queue, turns the queue's videos into
 * DASH or HLS sources, attaches a Player.Listener that converts player callbacks into MediaEvents,
 * and starts loading. Events sent through sendEvent() also land in a state flow that
 * observeMediaEvent() filters. The class is its own main-thread coroutine scope, which hosts the
 * once-a-second position reporter, and release() tears this down and clears the prepared flag.
 */
package ru.lorveren.player_sdk.core

import android.content.Context
import androidx.core.os.bundleOf
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.text.CueGroup
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.dash.DefaultDashChunkSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.BaseMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.lorveren.player_sdk.core.audio.AudioTrackManager
import ru.lorveren.player_sdk.core.audio.DefaultAudioTrackManager
import ru.lorveren.player_sdk.core.subtitle.DefaultSubtitleManager
import ru.lorveren.player_sdk.data.MediaContent
import ru.lorveren.player_sdk.data.MediaType
import kotlin.coroutines.CoroutineContext

/**
 * The constructor parameters default to the standard queue, subtitle and audio managers.
 * loadControlFactory is a function rather than a value, so every player built here, including one
 * rebuilt after release(), gets a fresh LoadControl.
 */
class MediaPlayerImpl(
    private val context: Context,
    override val playbackQueue: PlaybackQueue = DefaultPlaybackQueue(),
    override val subtitleManager: DefaultSubtitleManager = DefaultSubtitleManager(),
    override val audioTrackManager: AudioTrackManager = DefaultAudioTrackManager(),
    private val loadControlFactory: () -> LoadControl = { DefaultLoadControl() },
) : MediaPlayer,
    CoroutineScope {

    // Job of the position reporter. A new one replaces it on each start, and stop and release()
    // cancel it.
    private var currentPositionObserverJob: Job? = null
    // Guards prepare() so the queue observer, the player listener and the initial sources are
    // attached once per prepared lifetime. release() resets it to false.
    private var isPrepared = false
    private var mediaEventsListener: MediaPlayer.MediaEventsListener? = null
    // Shared by the player built at construction and any player that prepare() rebuilds.
    private val trackSelector = DefaultTrackSelector(context)
    // Starts at null and holds only the latest event from sendEvent(). As a StateFlow it skips an
    // emission equal to the value it already holds.
    private val eventFlow = MutableStateFlow<MediaEvent?>(null)
    // Coroutines launched from this instance run on the main dispatcher as children of a single
    // Job, whose children release() cancels.
    override val coroutineContext: CoroutineContext = Dispatchers.Main + Job()

    // Built eagerly, so both managers receive a player before any prepare(). The private setter
    // means only prepare() replaces it, and only after release().
    override var player: ExoPlayer =
        ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControlFactory())
            .build()
            .apply {
                subtitleManager.setPlayer(this)
                audioTrackManager.setPlayer(this)
            }
            private set

    // Passed to the HTTP data source factory below; every callback body here is empty.
    val transferListener: TransferListener =
        object : TransferListener {
            override fun onTransferInitializing(
                source: DataSource,
                dataSpec: DataSpec,
                isNetwork: Boolean,
            ) {
            }

            override fun onTransferStart(
                source: DataSource,
                dataSpec: DataSpec,
                isNetwork: Boolean,
            ) {
            }

            override fun onBytesTransferred(
                source: DataSource,
                dataSpec: DataSpec,
                isNetwork: Boolean,
                bytesTransferred: Int,
            ) {
            }

            override fun onTransferEnd(
                source: DataSource,
                dataSpec: DataSpec,
                isNetwork: Boolean,
            ) {
            }
        }

    // Used for the HLS sources and the non-DRM DASH source. The DASH_DRM path builds its own
    // DefaultDataSource factories instead.
    private val dataSourceFactory: DefaultHttpDataSource.Factory =
        DefaultHttpDataSource.Factory()
            .setTransferListener(transferListener)

    override fun send(action: PlayerAction) {
        when (action) {
            is PlayerAction.Play -> play()
            is PlayerAction.Pause -> pause()
            is PlayerAction.Stop -> stop()
            is PlayerAction.Prepare -> prepare()
            is PlayerAction.SeekTo -> seekTo(action.positionMs)
            is PlayerAction.SeekToPosition -> seekToPlaylistPosition(mediaItemIndex = action.playListPosition)
            is PlayerAction.SeekBack -> seekBack(action.positionMs)
            is PlayerAction.PlayNext -> playNext()
            is PlayerAction.PlayPrev -> playPrev()
            is PlayerAction.ChangedMediaQuality -> {
                // Only the MediaItem of the freshly built source is kept. changeMediaQuality()
                // then swaps it in at the current position.
                val newItem = createMediaSource(action.mediaContent).mediaItem
                changeMediaQuality(newItem)
            }

            is PlayerAction.ChangeSubtitleState -> changeSubtitleState(action.state)
            is PlayerAction.ChangeAudioTrackState -> changeAudioTrackState(state = action.state)
        }
    }

    // Passing null removes the listener. Every dispatch uses a safe call, so events are dropped
    // while no listener is set.
    override fun setEventsListener(eventsListener: MediaPlayer.MediaEventsListener?) {
        mediaEventsListener = eventsListener
    }

    // Picks the source type from mediaType. DASH_DRM reads both chunks and manifest through
    // DefaultDataSource factories and attaches a Widevine DRM configuration with the content's
    // license URI. Every branch starts from createMediaItem(), so all items carry the metadata
    // extras.
    private fun createMediaSource(item: MediaContent): BaseMediaSource {
        return when (item.mediaType) {
            MediaType.DASH_DRM -> {
                val dashSource =
                    DashMediaSource.Factory(
                        DefaultDashChunkSource.Factory(DefaultDataSource.Factory(context)),
                        DefaultDataSource.Factory(context),
                    )
                val mediaItem =
                    createMediaItem(item).buildUpon().setDrmConfiguration(
                        MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                            .setLicenseUri(item.drmLicenseUrl)
                            .build(),
                    )
                dashSource.createMediaSource(mediaItem.build())
            }

            MediaType.HLS_DRM ->
                HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(
                        createMediaItem(item),
                    )

            MediaType.DASH_NO_DRM ->
                DashMediaSource.Factory(
                    DefaultDashChunkSource.Factory(DefaultDataSource.Factory(context)),
                    dataSourceFactory,
                ).createMediaSource(
                    createMediaItem(item),
                )

            MediaType.HLS_NO_DRM -> {
                HlsMediaSource.Factory(
                    dataSourceFactory,
                ).createMediaSource(createMediaItem(item))
            }
        }
    }

    // Stores projectId and trackId in the metadata extras under "PROJECT_ID" and "TRACK_ID". A
    // listener that receives the MediaItem in a transition or ended event can read them back from
    // there.
    private fun createMediaItem(item: MediaContent): MediaItem =
        MediaItem.fromUri(item.uri).buildUpon()
            .setMediaMetadata(
                MediaMetadata.Builder().setExtras(
                    bundleOf(
                        "PROJECT_ID" to item.projectId,
                        "TRACK_ID" to item.trackId,
                    ),
                )
                    .build(),
            ).build()

    // Must run before play and the other actions can have any effect, and again after release() to
    // get a working player.
    private fun prepare() {
        // A released player cannot be reused. A new one is built with the same track selector and
        // a fresh LoadControl, and both managers are repointed before anything else touches it.
        if (player.isReleased) {
            player = ExoPlayer.Builder(context).setTrackSelector(trackSelector).setLoadControl(loadControlFactory()).build()
            subtitleManager.setPlayer(player)
            audioTrackManager.setPlayer(player)
        }
        // Later calls stop here, so listeners and the queue observer are never attached twice to
        // the same prepared lifetime.
        if (isPrepared) return
        // The lambda reads the player property each time it runs, so it acts on whichever player
        // is current. SetQueue clears the playlist, installs the new sources and calls prepare()
        // so loading starts again. RemoveFromQueue passes the queue's index straight to the
        // player.
        playbackQueue.observeQueue { action ->
            when (action) {
                is PlaybackQueue.QueueAction.AddToQueue -> {
                    val updateSources = action.items.map { createMediaSource(it) }
                    player.addMediaSources(updateSources)
                }

                is PlaybackQueue.QueueAction.RemoveFromQueue -> {
                    player.removeMediaItem(action.itemIndex)
                }

                is PlaybackQueue.QueueAction.SetQueue -> {
                    val updateSources = action.items.map { createMediaSource(it) }
                    player.clearMediaItems()
                    player.setMediaSources(updateSources)
                    player.prepare()
                }
            }
        }
        // Builds the initial playlist from the queue's videos. These items come from a bare URI,
        // so unlike those from createMediaSource() they carry no projectId or trackId extras.
        val mediaSources =
            playbackQueue.videos.map {
                when (it.mediaType) {
                    MediaType.DASH_DRM -> {
                        val dashSource =
                            DashMediaSource.Factory(
                                DefaultDashChunkSource.Factory(DefaultDataSource.Factory(context)),
                                DefaultDataSource.Factory(context),
                            )

                        val mediaItem =
                            MediaItem.fromUri(it.uri).buildUpon().setDrmConfiguration(
                                MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                                    .setLicenseUri(it.drmLicenseUrl)
                                    .build(),
                            )
                        dashSource.createMediaSource(mediaItem.build())
                    }

                    MediaType.HLS_DRM -> {
                        HlsMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(
                                MediaItem.fromUri(it.uri),
                            )
                    }

                    MediaType.HLS_NO_DRM ->
                        HlsMediaSource.Factory(
                            dataSourceFactory,
                        ).createMediaSource(MediaItem.fromUri(it.uri))

                    MediaType.DASH_NO_DRM -> {
                        DashMediaSource.Factory(
                            dataSourceFactory,
                        ).createMediaSource(MediaItem.fromUri(it.uri))
                    }
                }
            }

        // Each pass beyond the guard adds one listener to the current player, so a player rebuilt
        // after release() gets its own.
        player.addListener(
            object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_IDLE -> {
                            mediaEventsListener?.dispatch(MediaEvent.MediaIdle)
                        }

                        Player.STATE_BUFFERING -> {
                            mediaEventsListener?.dispatch(MediaEvent.MediaBuffering)
                        }

                        // READY goes through sendEvent(), so it also reaches eventFlow. It carries
                        // the subtitle and audio lists as they are at that moment. The other
                        // states reach only the listener.
                        Player.STATE_READY -> {
                            sendEvent(
                                MediaEvent.MediaItemPrepare(
                                    availableSubs = subtitleManager.availableSubtitles,
                                    availableAudio = audioTrackManager.availableAudioTrack,
                                ),
                            )
                        }

                        // MediaEnded is sent only when the player still has a current item.
                        Player.STATE_ENDED -> {
                            player.currentMediaItem?.let { mediaItem ->
                                mediaEventsListener?.dispatch(
                                    MediaEvent.MediaEnded(mediaItem = mediaItem),
                                )
                            }
                        }
                    }
                }

                override fun onCues(cueGroup: CueGroup) {
                    super.onCues(cueGroup)
                    // Only the first cue's text is forwarded. An empty group sends null, which
                    // lets the UI clear the shown subtitle.
                    mediaEventsListener?.dispatch(MediaEvent.SubtitleTextChanged(cueGroup.cues.firstOrNull()?.text?.toString()))
                }

                override fun onTimelineChanged(
                    timeline: Timeline,
                    reason: Int,
                ) {
                    mediaEventsListener?.dispatch(MediaEvent.TimeLineChanged(timeline))
                }

                // The error also goes to the log through SentryLogcatAdapter with the
                // "MediaPlayerImpl" tag.
                override fun onPlayerError(error: PlaybackException) {
                    mediaEventsListener?.dispatch(MediaEvent.MediaError(error))
                    SentryLogcatAdapter.e("MediaPlayerImpl", "onPlayerError: $error")
                }

                // The position reporter runs only while the player is actually playing. Pausing,
                // buffering or ending stops it.
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    if (isPlaying) {
                        startObserveCurrentPosition()
                    } else {
                        stopObserveCurrentPosition()
                    }
                }

                override fun onMediaItemTransition(
                    mediaItem: MediaItem?,
                    reason: Int,
                ) {
                    super.onMediaItemTransition(mediaItem, reason)
                    mediaEventsListener?.dispatch(MediaEvent.MediaItemTransition(mediaItem, reason = reason))
                }
            },
        )
        // The sources are appended to whatever the player already holds, then prepare() starts
        // loading them.
        player.addMediaSources(mediaSources)
        player.prepare()
        // Subtitle list changes go through sendEvent(), so observers of eventFlow see them as
        // well.
        subtitleManager.observeSubtitleChanging { availableSubs ->
            sendEvent(MediaEvent.SubtitlesChanged(subs = availableSubs))
        }
        // The flag is set before MediaPlayerPrepared is sent, so a listener that reacts with
        // another Prepare action returns at the guard.
        isPrepared = true
        sendEvent(MediaEvent.MediaPlayerPrepared)
    }

    // Any previous reporter is cancelled first, so only one runs at a time. Playback starting at
    // t=0 gives reports at about 1 s, 2 s, 3 s and so on, each with the position and duration read
    // at that instant.
    private fun startObserveCurrentPosition() {
        currentPositionObserverJob?.cancel()
        currentPositionObserverJob =
            launch {
                delay(1000)
                while (true) {
                    mediaEventsListener?.dispatch(
                        MediaEvent.PlayerPositionChanged(
                            currentPosition = player.currentPosition,
                            duration = player.duration,
                        ),
                    )
                    delay(1000)
                }
            }
    }

    private fun stopObserveCurrentPosition() {
        currentPositionObserverJob?.cancel()
    }

    // After this, the player reports isReleased, so the next prepare() builds a new one. The
    // subtitle observer is dropped here as well, and prepare() registers a new one.
    override fun release() {
        currentPositionObserverJob?.cancel()
        // This cancels the scope Job's children, which stops every coroutine launched from this
        // instance while keeping the scope usable after a later prepare().
        coroutineContext.cancelChildren()
        player.release()
        subtitleManager.releaseSubtitleObserver()
        isPrepared = false
    }

    // MediaStarted is dispatched right after the call, whatever the player's state. Actual playing
    // status arrives through onIsPlayingChanged.
    private fun play() {
        player.play()
        mediaEventsListener?.dispatch(MediaEvent.MediaStarted)
    }

    private fun pause() {
        player.pause()
        mediaEventsListener?.dispatch(MediaEvent.MediaPaused)
    }

    private fun stop() {
        player.stop()
        mediaEventsListener?.dispatch(MediaEvent.MediaStopped)
    }

    private fun seekTo(positionMs: Long) {
        player.seekTo(positionMs)
    }

    private fun seekToPlaylistPosition(mediaItemIndex: Int) {
        player.seekToDefaultPosition(mediaItemIndex)
    }

    // positionMs is an amount to rewind, not a target. At 30000 ms with positionMs 10000, the
    // player seeks to 20000 ms.
    private fun seekBack(positionMs: Long) {
        player.seekTo(player.currentPosition - positionMs)
    }

    // The seek happens first, then CanNext reports whether another item follows the new current
    // one. With three items at index 0, the player moves to 1 and CanNext is sent because index 2
    // exists. From index 1 it moves to 2 and nothing is sent.
    private fun playNext() {
        player.seekToNextMediaItem()
        if (player.hasNextMediaItem()) {
            mediaEventsListener?.dispatch(MediaEvent.CanNext)
        }
    }

    // Mirrors playNext(). CanPrev is sent only when an item still precedes the one reached by the
    // seek.
    private fun playPrev() {
        player.seekToPreviousMediaItem()
        if (player.hasPreviousMediaItem()) {
            mediaEventsListener?.dispatch(MediaEvent.CanPrev)
        }
    }

    // The position is read before setMediaItem, which replaces the whole playlist with this single
    // item starting there. If the old item was at 45000 ms, the new one starts at 45000 ms, then
    // prepare() and play() resume it.
    private fun changeMediaQuality(newMediaItem: MediaItem) {
        val currentPosition = player.currentPosition
        player.setMediaItem(newMediaItem, currentPosition)
        player.prepare()
        player.play()
    }

    private fun changeAudioTrackState(state: AudioTrackState) {
        if (state == AudioTrackState.Disable) {
            // Disabling leaves the current audio track as is
            audioTrackManager
        } else if (state is AudioTrackState.Enable) {
            // If the requested language is missing, or none is given, the first available track is
            // used. Nothing is switched when no audio tracks are available.
            val audioLanguage = state.defaultLanguageIso
            // With tracks [en, ru], a request for "ru" picks ru and a request for "de" falls back
            // to en. An empty track list returns before any switch.
            val audio =
                if (audioLanguage != null) {
                    audioTrackManager.availableAudioTrack
                        .firstOrNull { info -> info.language == audioLanguage }
                        ?: audioTrackManager.availableAudioTrack
                            .firstOrNull() ?: return
                } else {
                    audioTrackManager.availableAudioTrack.firstOrNull() ?: return
                }

            audioTrackManager.switch(audio)
        }
    }

    // Disable turns subtitles off. Enable passes defaultLanguageIso, which may be null, straight
    // to turnOn.
    private fun changeSubtitleState(state: SubtitleState) {
        if (state == SubtitleState.Disable) {
            subtitleManager.turnOff()
        } else if (state is SubtitleState.Enable) {
            state.defaultLanguageIso.let(subtitleManager::turnOn)
        }
    }

    // A MutableStateFlow's tryEmit always succeeds, so the flow is updated before the listener is
    // called.
    private fun sendEvent(mediaEvent: MediaEvent) {
        eventFlow.tryEmit(mediaEvent)
        mediaEventsListener?.dispatch(mediaEvent)
    }

    // Emits Unit each time eventFlow holds a value equal to event. Because a StateFlow replays its
    // current value, a matching event already held counts at once. The flow never completes on its
    // own.
    override suspend fun observeMediaEvent(event: MediaEvent): Flow<Unit> =
        flow {
            eventFlow.onEach { if (it == event) emit(Unit) }
                .collect()
        }

    // The player changes only through the queue observer that prepare() registers, so items added
    // before prepare() reach the player through the initial playbackQueue.videos instead.
    fun addItemToQueue(vararg item: MediaContent) {
        playbackQueue.addToQueue(*item)
    }
}
