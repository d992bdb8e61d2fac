/*
 * A FrameLayout that hosts an ExoPlayer, plays a progressive media URL and reports state, play
 * position, the playing flag and volume to a PlayerLayerViewDelegate. The player is built lazily
 * on first access, and that same step starts a main-thread loop that reports position every 100
 * ms, runs the track actions and recomputes state. State is set both by this polling in
 * updateStatus and by the player's listener callbacks. The state and isPlaying setters notify only
 * on a real change. A seek asked for before the player is ready is stored and applied on the next
 * ready callback, and releasePlayer stops the loop and frees the player.
 */
package ru.lorveren.ctc_android_adsdk

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.lorveren.ctc_android_adsdk.databinding.ViewPlayerLayerBinding
import ru.lorveren.ctc_android_adsdk.view.TrackAction
import kotlin.math.roundToLong

@Deprecated(message = "Use low level exoplayer view if needed")
class PlayerLayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), Player.Listener {
    /**
     * Target of a deferred seek in milliseconds, rounded when applied; it is read only while
     * pendingSeekComplete is set.
     */
    private var shouldSeekTo: Double = 0.0
    private var pendingSeekComplete: (() -> Unit)? = null
    var listener: PlayerLayerViewDelegate? = null
    /**
     * Because the setter notifies only when the value differs, the 100 ms polling does not repeat
     * the same state to the delegate.
     */
    private var state: PlayerState = PlayerState.NotSetURL
        set(value) {
            if (field != value) {
                field = value
                listener?.playerStateDidChanged(this, value)
            }
        }
    var isPlaying: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                listener?.playerIsPlaying(this, field)
            }
        }
    /**
     * Every assignment runs onPlayerItemChange, even when the same source is assigned again.
     */
    private var nextMedia: MediaSource? = null
        set(value) {
            field = value
            onPlayerItemChange()
        }
    private var playDidEnd: Boolean = false
    val binding = ViewPlayerLayerBinding.inflate(LayoutInflater.from(context), this, true)
    var pointsHandlers: ArrayList<TrackAction> = arrayListOf()

    init {
        isFocusable = false
    }

    private var timerJob: Job? = null

    /**
     * The first read of player, for example from duration or playUrl, builds it and starts the
     * timer loop.
     */
    private val player: ExoPlayer by lazy {
        preparePlayer()
    }

    val duration: Double
        get() {
            // The value is in milliseconds and is not converted here, unlike the seconds passed to
            // the delegate.
            return player.contentDuration.toDouble()
        }

    val currentVolume: Float
        get() = player.volume

    fun playUrl(url: String) {
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context)
            .build()
        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(
            context,
            Util.getUserAgent(context, context.getString(R.string.app_name)),
            bandwidthMeter
        )

        nextMedia = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(url))
        // If nextMedia reads back null, the delegate is told Error directly and nothing is
        // prepared.
        val nextMediaValue = nextMedia ?: kotlin.run {
            listener?.playerStateDidChanged(this, PlayerState.Error)
            return
        }
        player.setMediaSource(nextMediaValue)
        player.prepare()
        player.play()
    }

    open fun play() {
        player.play()
        isPlaying = true
    }

    open fun pause() {
        player.pause()
        isPlaying = false
    }

    /**
     * Cancelling the timer before release stops the loop from reading a released player.
     */
    fun releasePlayer() {
        player.removeListener(this);
        timerJob?.cancel()
        this.listener = null
        player.release()
    }

    private fun updateStatus() {
        // The ended check comes first. After it, ready with a full buffer ranks above an error, an
        // error ranks above plain ready, and anything else counts as buffering.
        if (player.playbackState == Player.STATE_ENDED) {
            moviePlayDidEnd()
            return
        }
        playDidEnd = false
        state = if (player.playbackState == Player.STATE_READY && player.bufferedPercentage == 100) {
            PlayerState.BufferFinished
        } else if (player.playerError != null) {
            PlayerState.Error
        } else if (player.playbackState == Player.STATE_READY) {
            PlayerState.ReadyToPlay
        } else {
            PlayerState.Buffering
        }
    }

    private fun moviePlayDidEnd() {
        // The playDidEnd guard makes the final position report and track processing run once per
        // ending, and updateStatus clears it again once playback is no longer ended.
        if (!playDidEnd) {
            listener?.playerPlayTimeDidChange(
                player = this,
                currentTime = player.contentPosition / 1000.0,
                totalTime = player.contentDuration / 1000.0
            )
            // Lets the track actions handle the end position; the filtered list is not kept
            pointsHandlers.filter {
                // This uses integer division before the conversion, so 12345 ms becomes 12.0
                // rather than 12.345.
                it.process(currentTimeInSeconds = (player.contentDuration / 1000).toDouble())
            }
        }
        state = PlayerState.PlayedToTheEnd
        isPlaying = false
        playDidEnd = true
    }


    private fun onPlayerItemChange() {
    }

    private fun preparePlayer(): ExoPlayer =
        ExoPlayer.Builder(context).build().apply {
            addListener(this@PlayerLayerView)
            binding.playerView.player = this
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            // The loop runs on the main dispatcher, so its player reads and delegate calls happen
            // on the main thread until timerJob is cancelled.
            timerJob = CoroutineScope(Dispatchers.Main).launch {
                while (true) {
                    listener?.playerPlayTimeDidChange(
                        player = this@PlayerLayerView,
                        currentTime = contentPosition / 1000.0,
                        totalTime = contentDuration / 1000.0
                    )

                    // Only actions whose process returns true are kept. An action that returns
                    // false once is dropped from the list for good.
                    pointsHandlers = ArrayList(
                        pointsHandlers.filter {
                            it.process(currentTimeInSeconds = contentPosition / 1000.0)
                        }
                    )

                    updateStatus()

                    delay(100)
                }
            }
        }

    override fun onPlayerError(error: PlaybackException) {
        state = PlayerState.Error
        // This explicit call reports Error even when state already held Error, so the delegate can
        // be told twice for one failure.
        listener?.playerStateDidChanged(this, PlayerState.Error)
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        // Playing is inferred from loading and playWhenReady, so a paused player is not
        // reported as playing.
        isPlaying = !isLoading && player.playWhenReady
    }

    override fun onVolumeChanged(volume: Float) {
        listener?.volumeChanged(volume)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> state = PlayerState.Buffering
            Player.STATE_READY -> {
                state = PlayerState.ReadyToPlay
                // The pending callback is cleared before the seek and the callback run, so a seek
                // that itself passes through ready does not apply it again.
                pendingSeekComplete?.let {
                    pendingSeekComplete = null
                    // For example, shouldSeekTo of 1500.6 seeks to 1501 ms.
                    player.seekTo(shouldSeekTo.roundToLong())
                    it()
                }
            }
            Player.STATE_ENDED -> {
                state = PlayerState.PlayedToTheEnd
            }
            else -> {

            }
        }
    }

    fun seek(position: Double, onComplete: () -> Unit = {}) {
        // In the ready state the seek is applied at once and onComplete runs synchronously.
        // Otherwise a later call replaces any earlier pending position and callback.
        if (player.playbackState == Player.STATE_READY) {
            player.seekTo(position.roundToLong())
            onComplete()
        } else {
            // Outside the ready state the position is stored and applied, with onComplete, once
            // the player is ready.
            shouldSeekTo = position
            pendingSeekComplete = onComplete
        }
    }
}
