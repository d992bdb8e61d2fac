/*
 * Draws the likes screen. LikesFeature keeps settings, passes a reader of them to a
 * Kodein-supplied view model, and renders a default or caller composable. LikesScreen copies
 * caller settings onto the SDK feature and renders it.
 */
package com.ctc.media.sdk.likes.feature

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.likes.LikeScreenContract
import com.ctc.media.sdk.likes.LikeScreenViewModel
import com.ctc.media.sdk.likes.ui.LikeScreenContent
import kotlinx.coroutines.flow.Flow
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

class LikesFeature(override val di: DI) : DIAware {

    /**
     * Replaced as a whole by configure, never edited in place.
     */
    private var config = LikesFeatureSettings.DEFAULT

    /**
     * Reads config at call time, so the view model sees later configure calls.
     */
    private val configProvider: () -> LikesFeatureSettings = { config }
    /**
     * Resolved lazily from Kodein, with configProvider passed as the argument.
     */
    private val viewModel: LikeScreenViewModel by instance(arg = configProvider)

    /**
     * Each call starts from a fresh copy of DEFAULT, so earlier settings are dropped rather than
     * merged; returns this feature for chaining.
     */
    internal fun configure(block: LikesFeatureSettings.() -> Unit) = apply {
        LikesFeatureSettings.DEFAULT.copy().apply(block).also { config = it }
    }

    @Composable
    internal fun Content(
        content: (@Composable (
            state: LikeScreenContract.State,
            onEvent: (LikeScreenContract.Event) -> Unit,
            effects: Flow<LikeScreenContract.Effect>
        ) -> Unit)? = null
    ) {
        // Exposes the current settings to nested composables.
        CompositionLocalProvider(LocalLikesSettings provides config) {
            if (content == null)
                // The default screen gets state and the event sink but not the effects flow.
                LikeScreenContent(
                    modifier = Modifier
                        .fillMaxSize(),
                    state = viewModel.viewState.value,
                    onEvent = viewModel::setEvent
                )
            else
                content.invoke(viewModel.viewState.value, viewModel::setEvent, viewModel.effect)
        }
    }
}

/**
 * Gives DEFAULT when no provider is above the reader.
 */
internal val LocalLikesSettings: ProvidableCompositionLocal<LikesFeatureSettings> =
    compositionLocalOf { LikesFeatureSettings.DEFAULT }

@Composable
fun LikesScreen(
    sdk: StoriesSdk,
    config: LikesFeatureSettings,
    content: (@Composable (
        state: LikeScreenContract.State,
        onEvent: (LikeScreenContract.Event) -> Unit,
        effects: Flow<LikeScreenContract.Effect>
    ) -> Unit)? = null
) {
    // Copies each caller setting into the feature's settings block, then renders the returned
    // feature.
    sdk.features.likes {
        router = config.router
        customization = config.customization
        deepLinkFactory = config.deepLinkFactory
        designSystemProvider = config.designSystemProvider
        safeArea = config.safeArea
        scrollState = config.scrollState
        analyticsListener = config.analyticsListener
    }.Content(content)
}
