/*
 * Defines the MVI types of the language screen. The state has a subtitle section and an audio
 * section, the events report a language choice or navigation, and there is a side-effect type.
 */
package com.ctc.media.sdk.languages

import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.mvi.ViewState

/**
 * MVI-контракт экрана выбора языка.
 */
class LanguageScreenContract {
    /** Состояние: субтитры + аудио. */
    data class State(
        val subtitleState: SubtitleState = SubtitleState(),
        val audioState: AudioState = AudioState(),
    ) : ViewState

    /** События: выбор языка, выключение субтитров, назад. */
    sealed interface Event : ViewEvent {
        data class ChooseSubtitleLanguage(
            val lang: String,
        ) : Event

        data class ChooseAudioLanguage(
            val lang: String,
        ) : Event

        /**
         * Reported as a subtitle result with a null language.
         */
        data object TurnOffSubtitles : Event

        data object GoBack : Event
    }

    sealed interface Effect : ViewSideEffect
}
