/*
 * Renders a subtitles view model from DI in Compose under swappable settings. configure replaces
 * the settings, and Content provides them through LocalSubtitlesSettings before drawing either the
 * built-in screen or a caller's lambda fed with state, event handler and effect flow. The
 * top-level SubtitlesScreen copies four settings into the SDK's subtitles builder, then renders
 * its Content.
 */
package com.ctc.media.sdk.subtitles.feature

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import com.ctc.media.sdk.subtitles.SubtitlesContract
import com.ctc.media.sdk.subtitles.SubtitlesViewModel
import com.ctc.media.sdk.subtitles.ui.SubtitlesScreen
import kotlinx.coroutines.flow.Flow
import org.kodein.di.DI
import org.kodein.di.instance
import androidx.compose.runtime.compositionLocalOf
import com.ctc.media.sdk.StoriesSdk

class SubtitleListFeature internal constructor(di: DI) {
    /**
     * Starts as DEFAULT and is replaced whole by configure.
     */
    private var config = SubtitlesListFeatureSettings.DEFAULT

    /**
     * Reads config when invoked, so whoever holds this lambda sees settings from a later
     * configure, not just the ones present at hand-over.
     */
    private val configProvider = { config }

    /**
     * Kodein resolves this lazily on first access, passing configProvider as the factory argument.
     */
    private val viewModel: SubtitlesViewModel by di.instance(arg = configProvider)

    internal fun configure(block: SubtitlesListFeatureSettings.() -> Unit): SubtitleListFeature {
        // Applies block to a copy of DEFAULT, so the shared DEFAULT keeps its values for every
        // feature configured afterwards.
        config = SubtitlesListFeatureSettings.DEFAULT.copy().apply(block)
        return this
    }

    @Composable
    internal fun Content(
        content: (
        @Composable
        (
            state: SubtitlesContract.ScreenState,
            onEvent: (SubtitlesContract.Event) -> Unit,
            effect: Flow<SubtitlesContract.SideEffect>,
        ) -> Unit
        )? = null,
    ) {
        // Composables below that read LocalSubtitlesSettings get this feature's config instead of
        // the DEFAULT fallback.
        CompositionLocalProvider(
            LocalSubtitlesSettings provides config,
        ) {
            // The built-in screen gets state and events but not the effect flow; only a custom
            // lambda receives effects.
            if (content == null) {
                SubtitlesScreen(
                    viewModel.viewState.value,
                    viewModel::setEvent,
                    Modifier.fillMaxWidth(),
                )
            } else {
                content(viewModel.viewState.value, viewModel::setEvent, viewModel.effect)
            }
        }
    }
}

val LocalSubtitlesSettings = compositionLocalOf { SubtitlesListFeatureSettings.DEFAULT }

@Composable
fun SubtitlesScreen(
    sdk: StoriesSdk,
    config: SubtitlesListFeatureSettings,
    screenState: (@Composable (SubtitlesContract.ScreenState, (SubtitlesContract.Event) -> Unit, Flow<SubtitlesContract.SideEffect>) -> Unit)? = null,
) {
    // Every recomposition reapplies these four settings from config before Content is drawn.
    sdk.features.subtitles {
        this.router = config.router
        this.contentCustomization = config.contentCustomization
        this.designSystemProvider = config.designSystemProvider
        this.analyticsListener = config.analyticsListener
    }.Content(content = screenState)
}
