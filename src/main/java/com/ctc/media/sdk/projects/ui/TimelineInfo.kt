package com.ctc.media.sdk.projects.ui

/**
 * @property position текущая позиция воспроизведения.
 * @property bufferPosition текущая позиция буфера.
 * @property duration длительность видео.
 */
public data class TimelineInfo(
    val position: Long = 0,
    val bufferPosition: Long = 0,
    val duration: Long = 0,
)
