/*
 * Measures how much of the current media was actually played by sampling the player position on a
 * main-thread timer and turning each small forward step into a watched range. start registers the
 * listener and schedules the ticker, and stop flushes the open step and unregisters. Pause, end
 * and seek callbacks close the open step so that jumps never count. Ranges are clamped to
 * player.duration and merged into a sorted, non-overlapping list, so the getters sum distinct
 * time.
 */
package com.ctc.media.sdk.player

import android.os.Handler
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.Player
import kotlin.math.roundToInt

/**
 * Считает просмотр как сумму реально проигранных интервалов (union), а не позицию на таймлайне.
 * duration берём из player.duration.
 */
class WatchPointTracker(
    private val player: Player,
    private val tickMs: Long = 250L,
    private val minSegmentMs: Long = 150L,
    private val maxNaturalDeltaMs: Long = 1500L,
    val onThresholdReached: () -> Unit
) : Player.Listener {

    private val mainHandler = Handler(Looper.getMainLooper())

    private var started = false
    /**
     * Position at the previous sample while playing, and null while paused or stopped. It is the
     * start of the next candidate range.
     */
    private var lastPlaybackPositionMs: Long? = null

    private val watchedRanges = mutableListOf<WatchRange>()

    private val thresholdPrecent = 50

    private val ticker = object : Runnable {
        override fun run() {
            if (!started) return

            if (player.isPlaying) {
                val pos = player.currentPosition
                val last = lastPlaybackPositionMs

                if (last != null) {
                    val delta = pos - last
                    // Only deltas between minSegmentMs and maxNaturalDeltaMs count. With the
                    // defaults, a 250 ms tick step adds a range, while a 5000 ms jump or a
                    // backward move is ignored.
                    if (delta in minSegmentMs..maxNaturalDeltaMs) {
                        addWatchedRange(last, pos)
                    }
                }
                lastPlaybackPositionMs = pos
            } else {
                lastPlaybackPositionMs = null
            }

            // Checked on every tick while started, not only on the first crossing of the
            // threshold.
            if (getWatchedPercentInt() >= thresholdPrecent) {
                onThresholdReached()
            }

            mainHandler.postDelayed(this, tickMs)
        }
    }

    fun start() {
        if (started) return
        started = true

        player.addListener(this)

        // Seeds the baseline so the first tick can already measure a step.
        lastPlaybackPositionMs = if (player.isPlaying) player.currentPosition else null
        mainHandler.post(ticker)
    }

    fun stop() {
        if (!started) return

        // Flushing before started is cleared credits the last partial step up to the current
        // position.
        flushCurrentPoint()

        started = false
        mainHandler.removeCallbacks(ticker)
        player.removeListener(this)
        lastPlaybackPositionMs = null
    }

    fun reset() {
        watchedRanges.clear()
        lastPlaybackPositionMs = if (player.isPlaying) player.currentPosition else null
    }

    fun getWatchedRanges(): List<WatchRange> = watchedRanges.toList()

    fun getWatchedMs(): Long = watchedRanges.sumOf { it.durationMs }


    fun getWatchedPercentInt(): Int {
        val duration = player.duration
        if (duration == C.TIME_UNSET || duration <= 0) return 0
        // Example: 30000 ms watched of a 60000 ms duration gives 50, which meets thresholdPrecent.
        val percent = (getWatchedMs().toDouble() / duration.toDouble()) * 100.0
        return percent.coerceIn(0.0, 100.0).roundToInt()
    }

    fun getWatchedFraction(): Double {
        val duration = player.duration
        if (duration == C.TIME_UNSET || duration <= 0) return 0.0
        return (getWatchedMs().toDouble() / duration.toDouble()).coerceIn(0.0, 1.0)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            lastPlaybackPositionMs = player.currentPosition
        } else {
            flushCurrentPoint()
            lastPlaybackPositionMs = null
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            flushCurrentPoint()
            lastPlaybackPositionMs = null
        }
    }


    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        // Only seeks close the open step, using the position just before the jump as its end. The
        // new position becomes the baseline only if the player is still playing.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            val last = lastPlaybackPositionMs
            val oldPos = oldPosition.positionMs

            if (last != null) {
                val delta = oldPos - last
                if (delta in minSegmentMs..maxNaturalDeltaMs) {
                    addWatchedRange(last, oldPos)
                }
            }

            val newPos = newPosition.positionMs
            lastPlaybackPositionMs = if (player.isPlaying) newPos else null
        }
    }

    private fun flushCurrentPoint() {
        val last = lastPlaybackPositionMs ?: return
        val pos = player.currentPosition
        val delta = pos - last
        if (delta in minSegmentMs..maxNaturalDeltaMs) {
            addWatchedRange(last, pos)
        }
    }

    private fun addWatchedRange(start: Long, end: Long) {
        val duration = player.duration
        if (duration == C.TIME_UNSET || duration <= 0) return

        // Clamping keeps ranges inside the media, so the sum cannot exceed duration. Nothing is
        // recorded while duration is unknown.
        val s = start.coerceIn(0, duration)
        val e = end.coerceIn(0, duration)
        if (e <= s) return

        watchedRanges.add(WatchRange(s, e))
        mergeRanges()
    }


    private fun mergeRanges() {
        if (watchedRanges.isEmpty()) return

        // Sorting by start lets one pass join overlapping or touching ranges. For example, 0–1000
        // and 800–2000 become 0–2000, while 0–1000 and 1200–1500 stay separate.
        val sorted = watchedRanges.sortedBy { it.startMs }
        val merged = mutableListOf<WatchRange>()

        var cur = sorted.first()
        for (i in 1 until sorted.size) {
            val next = sorted[i]
            if (next.startMs <= cur.endMs) {
                cur = WatchRange(cur.startMs, maxOf(cur.endMs, next.endMs))
            } else {
                merged.add(cur)
                cur = next
            }
        }
        merged.add(cur)

        watchedRanges.clear()
        watchedRanges.addAll(merged)
    }
}
