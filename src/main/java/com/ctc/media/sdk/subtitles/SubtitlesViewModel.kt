/*
 * Runs the subtitle language screen as MVI, with events arriving through handleEvents and each
 * setState building a fresh ScreenState, so omitted fields fall back to defaults. Init reads the
 * available languages and the stored main language on the IO dispatcher, then publishes the
 * options on Main. Choosing a different language goes through a router confirmation dialog before
 * the analytics event, persistence and state update happen.
 */
package com.ctc.media.sdk.subtitles

import androidx.lifecycle.viewModelScope

import com.ctc.media.sdk.analytics.profile.ProfileAnalyticsEvents
import com.ctc.media.sdk.appsettings.models.Settings
import com.ctc.media.sdk.appsettings.models.SubtitleOption
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.sdk.subtitles.SubtitlesContract.Event
import com.ctc.media.sdk.subtitles.SubtitlesContract.ScreenState
import com.ctc.media.sdk.subtitles.feature.SubtitlesListFeatureSettings
import com.ctc.media.sdk.subtitles.repositories.SubtitleLanguageRepository

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubtitlesViewModel(
    private val subtitleLanguageRepository: SubtitleLanguageRepository,
    featureSettingsProvider: () -> SubtitlesListFeatureSettings,
): MviViewModel<Event, ScreenState, Nothing>() {

    override fun setInitialState() = ScreenState()

    /**
     * The provider is called once, at construction, so the same router and analytics listener
     * serve every event.
     */
    private val featureSettings: SubtitlesListFeatureSettings = featureSettingsProvider()

    override fun handleEvents(event: Event) {
        when (event) {
            is Event.Init -> {
                loadData()
            }
            is Event.LanguageIsSelected -> {
                setLanguage(event.languageCode, event.variantTitle)
            }
        }
    }

    private fun setLanguage(languageCode: String, variantTitle: String) {
        // Null when settings are not loaded or no option reports isSelected, so any choice then
        // reaches the dialog.
        val language = viewState.value.settings?.languages?.find { it.isSelected }?.variantCode
        if (language == languageCode) {
            return
        }
        // The lambda is handed to the router, and the selection is applied only when the router
        // invokes it.
        featureSettings.router.presentConfirmationDialog(
            language = variantTitle,
        ) {
            selectLanguage(languageCode)
        }
    }

    private fun selectLanguage(languageCode: String) {
        featureSettings.analyticsListener.invoke(
            ProfileAnalyticsEvents.ProfileChooseSubtitlesLanguage(languageCode = languageCode),
        )
        // The write is launched and not awaited, so the state update below does not wait for it.
        viewModelScope.launch {
            subtitleLanguageRepository.setMainLanguage(languageCode)
        }
        setState {
            // Keeps only settings, so isLoading and error reset. For example, choosing "en"
            // selects the "en" language and clears the other languages, and the switch-off option
            // is selected only if its code equals "en". Null settings stay null.
            ScreenState(
                settings = viewState.value.settings?.let { settings ->
                    settings.copy(viewState.value.settings?.languages?.map {
                        when (it) {
                            is SubtitleOption.SubtitleLanguage -> it.copy(isLanguageSelected = it.languageCode == languageCode)
                            is SubtitleOption.SubtitleSwitchOff -> it.copy(isVariantSelected = it.code == languageCode)
                        }
                    } ?: emptyList() )
                }
            )
        }
    }

    private fun loadData() {
        // Replaces the whole state, so previously loaded settings are cleared while loading runs.
        setLoading(true)
        viewModelScope.launch(Dispatchers.IO) {
            val languages = subtitleLanguageRepository.getAvailableLanguages()
            val selected = subtitleLanguageRepository.getMainLanguage()
            val allLanguages = languages.map { data ->
                val localeName = Locale.Builder().setLanguage(data.languageCode).build()
                val languageName = localeName.getDisplayLanguage(localeName)
                SubtitleOption.SubtitleLanguage(
                    languageTitle = languageName,
                    languageCode = data.languageCode,
                    isLanguageSelected = data.languageCode == selected,
                )
            }
            // The switch-off option is selected when no language is selected
            val someLanguageIsSelected = allLanguages.none { it.isSelected }
            withContext(Dispatchers.Main) {
                setState {
                    // The fresh state sets isLoading back to false. The switch-off option always
                    // comes last and is selected when no language option reports isSelected, for
                    // example when the stored main language matches none of the codes.
                    ScreenState(
                        settings = Settings(
                            allLanguages + listOf(
                                SubtitleOption.SubtitleSwitchOff(
                                    isVariantSelected = someLanguageIsSelected,
                                )
                            )
                        )
                    )
                }
            }
        }
    }

    private fun setLoading(isLoading: Boolean) {
        setState {
            ScreenState(
                isLoading = isLoading,
            )
        }
    }
}
