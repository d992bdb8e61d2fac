/*
 * Holds the language-screen settings and a view model obtained from Kodein DI, then renders that
 * view model's state in Compose. configure replaces the settings. Content publishes them through
 * LocalLanguagesSettings and shows either a caller-supplied composable, which receives the state,
 * the event sink and the effect flow, or the default LanguageScreenContent. LanguagesScreen gets
 * the feature from the SDK with a block that copies fields from a given settings object, then
 * calls Content. The view model reads settings through configProvider, so it sees whatever config
 * holds when the provider is invoked.
 */
package com.ctc.media.sdk.languages.feature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

import com.ctc.media.sdk.languages.LanguageScreenContract
import com.ctc.media.sdk.languages.LanguageScreenViewModel
import com.ctc.media.sdk.languages.ui.LanguageScreenContent

import kotlinx.coroutines.flow.Flow

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import com.ctc.media.sdk.StoriesSdk

class LanguagesFeature(
    override val di: DI,
) : DIAware {

    // current settings, replaced by configure.
    private var config: LanguagesFeatureSettings = LanguagesFeatureSettings.DEFAULT

    // lambda used to provide the built value to the ViewModel.
    private val configProvider = { config }

    // create the ViewModel instance with DI.
    private val viewModel: LanguageScreenViewModel by instance(arg = configProvider)

    /**
     * Returns the same instance for chaining; each call discards the settings from any earlier
     * call.
     */
    internal fun configure(block: LanguagesFeatureSettings.() -> Unit): LanguagesFeature {
        // The block is applied to a copy of DEFAULT, not to the current config.
        config = LanguagesFeatureSettings.DEFAULT.copy().apply(block)
        return this
    }

    @Composable
    internal fun Content(
        content: (@Composable (
            state: LanguageScreenContract.State,
            onEvent: (LanguageScreenContract.Event) -> Unit,
            effectFlow: Flow<LanguageScreenContract.Effect>
        ) -> Unit)? = null
    ) {
        // Composables below this point read config through LocalLanguagesSettings.
        CompositionLocalProvider(LocalLanguagesSettings provides config) {
            // invoke returns Unit, which is never null, so the default LanguageScreenContent runs
            // only when content is null.
            content?.invoke(
                viewModel.viewState.value,
                viewModel::setEvent,
                viewModel.effect
            ) ?: LanguageScreenContent(
                state = viewModel.viewState.value,
                onEvent = viewModel::setEvent
            )
        }
    }
}

/**
 * Readers outside a Content call get DEFAULT, because nothing provides a value there.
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
    // The block is remembered per config, so recompositions with an equal config pass the same
    // lambda. Only these five fields are copied, and every other settings field keeps its DEFAULT
    // value.
    val screen = sdk.features.languages(
        block = remember<LanguagesFeatureSettings.() -> Unit>(config) {
            {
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
