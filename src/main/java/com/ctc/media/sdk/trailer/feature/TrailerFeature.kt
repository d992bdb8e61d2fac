/*
 * Shows a trailer screen in Compose: the host builds it from a DI container and params, may call
 * configure, then shows Content. Content passes the settings and DI container down and feeds the
 * view model's state, events, effects and player to TrailerScreenContent. When Content leaves
 * composition, settings reset to defaults and the view model is cleared.
 */
package com.ctc.media.sdk.trailer.feature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember

import com.ctc.media.sdk.player.PlayerFactory
import com.ctc.media.sdk.player.provider.VideoTrackProvider
import com.ctc.media.sdk.trailer.TrailerViewModel
import com.ctc.media.sdk.trailer.ui.TrailerScreenContent

import org.kodein.di.DI
import org.kodein.di.instance
import org.kodein.di.compose.withDI

/**
 * Реализация Trailer компонента
 */
class TrailerFeature(
    val di: DI,
    private val params: TrailerFeatureParams,
) {

    private var config: TrailerFeatureSettings = TrailerFeatureSettings()

    /**
     * Reads config at each call, so the view model sees settings replaced by configure after it
     * was built.
     */
    private val configProvider = { config }


    private val trackProvider: VideoTrackProvider by di.instance()
    private val playerFactory: PlayerFactory by di.instance()

    /**
     * Built on first access, normally when Content first composes, using the DI-resolved track
     * provider and player factory.
     */
    private val viewModel: TrailerViewModel by lazy {
        val viewModelParams = TrailerViewModel.ViewModelParams(
            trailerTrack = params.trailerTrack,
            projectTitle = params.projectTitle,
            projectDescription = params.projectDescription,
            projectCoverUrl = params.projectCoverUrl,
            settingsProvider = configProvider
        )
        TrailerViewModel(
            viewModelParams,
            trackProvider,
            playerFactory = playerFactory::buildPlayer
        )
    }

    val Content: @Composable () -> Unit = {
        DisposableEffect(key1 = "disposeTrailerView") {
            // The key is constant, so this cleanup runs only when Content leaves composition.
            onDispose { clearScope() }
        }

        CompositionLocalProvider(LocalTrailerSettings provides config) {
            withDI(this.di) {
                val state = viewModel.viewState.value
                val onEvent = remember(viewModel) {
                    viewModel::setEvent
                }
                val effect = viewModel.effect
                // Remembered so the screen keeps one lambda reference, while each call still
                // returns the view model's current player.
                val playerBuilder = remember(this@TrailerFeature) { { viewModel.currentPlayer } }
                TrailerScreenContent(
                    state = state,
                    onEvent = onEvent,
                    effects = effect,
                    playerProvider = playerBuilder
                )
            }
        }
    }

    internal fun configure(block: TrailerFeatureSettings.() -> Unit): TrailerFeature {
        // Starts from default settings, so nothing from an earlier configure block carries over.
        config = TrailerFeatureSettings().apply(block)
        return this
    }

    private fun clearScope() {
        this.config = TrailerFeatureSettings()
        viewModel.clearViewModel()
    }
}
