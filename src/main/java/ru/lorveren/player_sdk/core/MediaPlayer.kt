package ru.lorveren.player_sdk.core

import androidx.media3.common.Player
import kotlinx.coroutines.flow.Flow
import ru.lorveren.player_sdk.core.audio.AudioTrackManager
import ru.lorveren.player_sdk.core.subtitle.SubtitleManager

/**
 * MediaPlayer представляет собой главный интерфейс для управления мультимедийными воспроизведениями.
 * Этот интерфейс определяет контракт для взаимодействия с мультимедийным плеером, управляя состоянием
 * воспроизведения и обрабатывая различные мультимедийные события.
 *
 * @see MediaEventsListener
 * @see MediaEvent
 */
interface MediaPlayer {

    /**
     * Events reach the caller through this single method, so a listener tells them apart by the
     * `MediaEvent` subtype.
     */
    interface MediaEventsListener {
        fun dispatch(event: MediaEvent)
    }


    val playbackQueue: PlaybackQueue

    /**
     * Экземпляр плеера [Player].
     */
    val player: Player

    /**
     * Менеджер сабов предоставляет функции работы с субтитрами.
     */
    val subtitleManager: SubtitleManager

    /**
     * Менеджер аудио дорожек реализует функции работы с аудиодорожками.
     */
    val audioTrackManager: AudioTrackManager

    /**
     * Метод привязывает к плееру слушатель для событий, которые отрабатываются в плеере.
     */
    fun setEventsListener(eventsListener: MediaEventsListener?)

    /*
    * Используется для подписки на конкретные события, заданные в параметрах.
    * */
    suspend fun observeMediaEvent(event: MediaEvent): Flow<Unit>

    /*
    * Используется для отправки функций работы с медиаплеером.
    * */
    fun send(action: PlayerAction)

    /**
     * The contract here does not say whether other members may still be used after `release`.
     */
    fun release()
}
