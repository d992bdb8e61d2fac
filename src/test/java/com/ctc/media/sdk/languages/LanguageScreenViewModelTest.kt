/*
 * Checks how LanguageScreenViewModel turns a settings supplier into view state, and how it reports
 * the user's events through the settings' onChooseLanguage callback. The settings copy DEFAULT,
 * replacing its languages with one subtitle track and two audio tracks, and add a callback that
 * collects every result. The view state is read straight after construction. Three events are then
 * posted, and the main looper is idled before the collected results are compared in order.
 */
package com.ctc.media.sdk.languages

import android.app.Application
import android.os.Looper
import com.ctc.media.sdk.languages.feature.LanguagesFeatureSettings
import com.ctc.media.sdk.languages.models.LanguageScreenResult
import com.ctc.media.sdk.projects.Languages
import com.ctc.media.sdk.projects.ui.TrackInformation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The project's audio and subtitle choice screen, given the tracks the player found. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguageScreenViewModelTest {

    @Test
    fun tracksAreNamedInTheirOwnLanguageAndEachChoiceOrTurningOffIsReported() {
        val results = mutableListOf<LanguageScreenResult>()
        val settings = LanguagesFeatureSettings.DEFAULT.copy(
            languages = Languages(
                subtitles = listOf(TrackInformation("EN", "", isSelected = false)),
                audio = listOf(TrackInformation("ru", "", isSelected = true), TrackInformation("de", "", isSelected = false)),
            ),
            onChooseLanguage = { results += it },
        )
        val viewModel = LanguageScreenViewModel { settings }

        val shown = viewModel.viewState.value
        // The subtitle given as "EN" is expected back as "en", named in English. No subtitle track
        // is selected, so the subtitle state must be inactive.
        assertEquals(listOf("en" to "English"), shown.subtitleState.subtitles.map { it.languageIso to it.languageName })
        assertEquals(false, shown.subtitleState.isActive)
        // Audio names keep the input order, each written in its own language. One selected audio
        // track is enough to make the audio state active.
        assertEquals(listOf("Русский", "Deutsch"), shown.audioState.audios.map { it.languageName })
        assertEquals(true, shown.audioState.isActive)

        viewModel.setEvent(LanguageScreenContract.Event.ChooseAudioLanguage("de"))
        viewModel.setEvent(LanguageScreenContract.Event.ChooseSubtitleLanguage("en"))
        viewModel.setEvent(LanguageScreenContract.Event.TurnOffSubtitles)
        // Results are compared only after the main looper is idled, so any result posted to it has
        // arrived. Turning subtitles off is expected to come back as a Subtitle result with a null
        // code.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            listOf(LanguageScreenResult.Audio("de"), LanguageScreenResult.Subtitle("en"), LanguageScreenResult.Subtitle(null)),
            results,
        )
    }
}
