package com.ctc.media.domain.features.tracks.model

/**
 * Конфигурация запускаемого трека
 *
 * [url] - URL видео
 * [duration] - длительность видео
 * [drmType] - тип DRM для плеера
 * [licenseUrl] - URL для получения DRM лицензии
 */
data class PlayerTrackConfig(
    val url: String?,
    val duration: Int,
    val drmType: String?,
    val licenseUrl: String?,
    val protocol: VideoProtocol
)
