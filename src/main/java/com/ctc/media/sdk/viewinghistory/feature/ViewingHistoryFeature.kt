/*
 * Sets up and shows the viewing-history screen. A DI-aware holder keeps the current settings and
 * gets a view model from Kodein, passing a provider lambda that reads those settings. It renders
 * either the default content or a caller-supplied slot. ViewingHistoryScreen passes a block that
 * copies fields from a given config to sdk.features.viewingHistory, then calls Content on the
 * result. The settings are also exposed through a composition local, so child composables can read
 * them.
 */
package com.ctc.media.sdk.viewinghistory.feature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.ctc.media.sdk.viewinghistory.ViewingHistoryContent
import com.ctc.media.sdk.viewinghistory.ViewingHistoryContract.Effect
import com.ctc.media.sdk.viewinghistory.ViewingHistoryContract.Event
import com.ctc.media.sdk.viewinghistory.ViewingHistoryContract.ScreenState
import com.ctc.media.sdk.viewinghistory.ViewingHistoryViewModel
import kotlinx.coroutines.flow.Flow
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.viewinghistory.ViewingHistoryContract

class ViewingHistoryFeature(override val di: DI): DIAware {
    private var config = ViewingHistoryFeatureSettings.DEFAULT
    /**
     * The lambda reads the field each time it is called, so whoever calls it later sees the latest
     * configure result, not the value held at construction.
     */
    private val configProvider: () -> ViewingHistoryFeatureSettings = { config }
    
    /**
     * Kodein resolves the view model on first access, not at construction, with the provider
     * lambda as its factory argument.
     */
    private val viewModel: ViewingHistoryViewModel by instance { configProvider }

    internal fun configure(block: ViewingHistoryFeatureSettings.() -> Unit) = apply {
        // Each call starts from a copy of DEFAULT, not from the current config, so any field the
        // block leaves alone goes back to its default.
        val settings = ViewingHistoryFeatureSettings.DEFAULT.copy()
        block.invoke(settings)
        config = settings
    }

    @Composable
    internal fun Content(content: (@Composable (
        screenState: ScreenState,
        onEvent: (event: Event) -> Unit,
        effect: Flow<Effect>
    ) -> Unit)? = null) {
        // The config is read at composition time and provided to all content inside, whichever
        // branch runs.
        CompositionLocalProvider(
            LocalViewingHistorySettings provides config
        ) {
            if (content == null) {
                // The default content gets only state and the event callback; only the custom slot
                // also receives the effect flow.
                ViewingHistoryContent(
                    viewModel.viewState.value,
                    viewModel::setEvent
                )
            } else
                content(viewModel.viewState.value, viewModel::setEvent, viewModel.effect)
        }
    }
}

/**
 * Composables outside a provider fall back to DEFAULT.
 */
internal val LocalViewingHistorySettings: ProvidableCompositionLocal<ViewingHistoryFeatureSettings> = compositionLocalOf {
    ViewingHistoryFeatureSettings.DEFAULT
}

@Composable
public fun ViewingHistoryScreen(
    sdk: StoriesSdk,
    config: ViewingHistoryFeatureSettings,
    content: @Composable (
        (
            state: ViewingHistoryContract.ScreenState,
            accept: (ViewingHistoryContract.Event) -> Unit,
            effects: Flow<ViewingHistoryContract.Effect>
        ) -> Unit
    )? = null,
) {
    sdk.features.viewingHistory {
        router = config.router
        customization = config.customization
        designSystemProvider = config.designSystemProvider
        safeArea = config.safeArea
        scrollState = config.scrollState
        analyticsListener = config.analyticsListener
    }.Content(content)
}
