/*
 * Builds a media3 load control that buffers 10–20 s and starts at 1 s, or 1.5 s after rebuffering.
 */
package ru.lorveren.player_sdk.core

import androidx.media3.exoplayer.DefaultLoadControl

internal fun getDefaultLoadControlFactory(): DefaultLoadControl {
    return DefaultLoadControl.Builder()
        .setBufferDurationsMs(
            10000,
            20000,
            1000,
            1500
        ).build()
}
