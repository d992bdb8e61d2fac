package com.ctc.media.sdk.languages.feature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember

import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.languages.LanguageScreenContract

import kotlinx.coroutines.flow.Flow

/**
 * Reads outside any provider get DEFAULT, which has empty languages and a no-op router.
 */
val LocalLanguagesSettings: ProvidableCompositionLocal<LanguagesFeatureSettings> = compositionLocalOf {
    LanguagesFeatureSettings.DEFAULT
}

@Composable
internal fun LanguagesScreen(
    sdk: StoriesSdk,
    config: LanguagesFeatureSettings,
    overlayContent: (@Composable (uiState: LanguageScreenContract.State,
                                  onEvent: (LanguageScreenContract.Event) -> Unit,
                                  effects: Flow<*>) -> Unit)? = null
) {
    // The customize lambda is remembered with config as key, so a new lambda instance is made only
    // when config changes; recreating it every recomposition would hand the feature a fresh block
    // each time.
    val screen = sdk.features.languages(
        block = remember<LanguagesFeatureSettings.() -> Unit>(config) {
            {
                // Each field of config is copied onto the receiver one by one, so a field added to
                // LanguagesFeatureSettings is not passed along unless it is also assigned here.
                this.languages = config.languages
                this.router = config.router
                this.customization = config.customization
                this.designSystemProvider = config.designSystemProvider
                this.onChooseLanguage = config.onChooseLanguage
            }
        }
    )
    screen.Content(overlayContent)
}
