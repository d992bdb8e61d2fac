/*
 * Holds a non-negative playback interval in milliseconds and its length.
 */
package com.ctc.media.sdk.player

data class WatchRange(val startMs: Long, val endMs: Long) {
    init {
        require(endMs >= startMs)
    }

    val durationMs: Long get() = endMs - startMs
}
