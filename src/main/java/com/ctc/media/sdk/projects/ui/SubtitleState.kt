package com.ctc.media.sdk.projects.ui

/**
 * Представляет собой состояние субтитров в плеере.
 *
 * @property subtitleText Текущий текст субтитров, отображаемый пользователю. Может быть `null`,
 * если субтитры отсутствуют в данный момент.
 * @property availableSubtitleTracks Список доступных дорожек субтитров для текущего видео.
 */
public data class SubtitleState(
    val subtitleText: String? = null,
    val availableSubtitleTracks: List<TrackInformation> = emptyList(),
)
