/*
 * Builds the screen state once, at construction, from the feature settings, and forwards user
 * events to the settings' callback and router. Each subtitle and audio entry becomes an item with
 * a normalized code and a capitalized name written in that language. A section counts as active
 * when any of its entries is selected. No event handler changes the state; choices are only
 * reported through onChooseLanguage.
 */
package com.ctc.media.sdk.languages

import com.ctc.media.sdk.languages.feature.LanguagesFeatureSettings
import com.ctc.media.sdk.languages.models.Audio
import com.ctc.media.sdk.languages.models.LanguageScreenResult
import com.ctc.media.sdk.languages.models.Subtitle
import com.ctc.media.sdk.mvi.MviViewModel

import java.util.Locale

import kotlin.text.titlecase

/**
 * ViewModel экрана выбора языка.
 *
 * Преобразует ISO-коды языков из настроек фичи в локализованные
 * названия. Пример: "ru" → "Русский", "en" → "English".
 *
 * @property settingsProvider Провайдер [LanguagesFeatureSettings]
 */
class LanguageScreenViewModel(
    val settingsProvider: () -> LanguagesFeatureSettings,
) : MviViewModel<LanguageScreenContract.Event, LanguageScreenContract.State, Nothing>() {
    /** Настройки фичи выбора языка. */
    val featureSettings = settingsProvider()

    /**
     * Relies on featureSettings being declared above, because property initializers and init
     * blocks run in source order. Locale.Builder.setLanguage throws IllformedLocaleException for a
     * code that is not 2 to 8 letters, which makes construction fail.
     */
    init {
        val subtitles =
            featureSettings.languages.subtitles.map { it ->
                val locale =
                    Locale.Builder()
                        .setLanguage(it.languageIso)
                        .build()

                // The builder lowercases the code, so "RU" comes out as "ru".
                val code = locale.language

                // The name is given in the language's own locale: "ru" gives "русский", which is
                // capitalized below to "Русский".
                val displayName =
                    locale.getDisplayLanguage(locale)
                        .replaceFirstChar {
                            if (it.isLowerCase()) it.titlecase(locale) else it.toString()
                        }

                Subtitle(
                    languageIso = code,
                    languageName = displayName,
                    isTurnOn = it.isSelected,
                )
            }

        val audios =
            featureSettings.languages.audio.map { lang ->
                val locale =
                    Locale.Builder()
                        .setLanguage(lang.languageIso)
                        .build()

                val code = locale.language

                val displayName =
                    locale.getDisplayLanguage(locale)
                        .replaceFirstChar {
                            if (it.isLowerCase()) {
                                // Unlike subtitles, capitalization here uses the device default
                                // locale rather than the track's own locale.
                                it.titlecase(Locale.getDefault())
                            } else {
                                it.toString()
                            }
                        }

                Audio(
                    languageIso = code,
                    languageName = displayName,
                    isTurnOn = lang.isSelected,
                )
            }

        // An empty list, or one with no selected entry, leaves the section inactive.
        val subtitleState =
            SubtitleState(
                isActive = subtitles.any { it.isTurnOn },
                subtitles = subtitles,
            )
        val audioState =
            AudioState(
                isActive = audios.any { it.isTurnOn },
                audios = audios,
            )

        // Replaces the default state with the built sections.
        setState {
            LanguageScreenContract.State(
                subtitleState = subtitleState,
                audioState = audioState,
            )
        }
    }

    override fun setInitialState() = LanguageScreenContract.State()

    /**
     * Language codes from events are passed on as given, without the normalization applied in
     * init.
     */
    override fun handleEvents(event: LanguageScreenContract.Event) {
        when (event) {
            is LanguageScreenContract.Event.ChooseSubtitleLanguage ->
                featureSettings.onChooseLanguage.invoke(
                    LanguageScreenResult.Subtitle(
                        language = event.lang,
                    ),
                )

            is LanguageScreenContract.Event.ChooseAudioLanguage ->
                featureSettings.onChooseLanguage.invoke(
                    LanguageScreenResult.Audio(
                        language = event.lang,
                    ),
                )

            is LanguageScreenContract.Event.TurnOffSubtitles ->
                featureSettings.onChooseLanguage.invoke(
                    LanguageScreenResult.Subtitle(
                        language = null,
                    ),
                )

            is LanguageScreenContract.Event.GoBack -> {
                // Only closes the screen; no language result is reported.
                featureSettings.router.closeLanguagesScreen()
            }
        }
    }
}
