package com.ctc.media.sdk.languages

import com.ctc.media.sdk.languages.models.Audio

/**
 * Состояние секции аудио.
 *
 * @property isActive   Есть ли активная аудиодорожка
 * @property audios     Список доступных аудиодорожек
 */
data class AudioState(
    val isActive: Boolean = false,
    val audios: List<Audio> = emptyList(),
)
