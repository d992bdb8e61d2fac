/*
 * Exposes the SDK feed screen as a configurable feature that passes host lifecycle changes to its
 * view model. configure swaps in new settings and collects the lifecycle listener's events,
 * turning resume into Play and stop into Pause. The view model comes from DI with a provider of
 * the current settings. Content passes the settings and DI to the composition, then draws the
 * screen from the view model's state.
 */
package com.ctc.media.sdk.feed.feature

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.feed.FeedContract
import com.ctc.media.sdk.feed.FeedViewModel
import com.ctc.media.sdk.feed.ui.VideoFeedScreenContent
import com.ctc.media.sdk.utils.LifecycleEvent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.compose.withDI
import org.kodein.di.instance

/**
 * FeedFeature contains a Composable function that displays Stories SDK feed screen
 */
public class FeedFeature public constructor(
    override val di: DI,
) : DIAware, CoroutineScope {

    private var config = FeedFeatureSettings()
    /**
     * Reads the field on each call, so a view model resolved after configure sees the replaced
     * settings rather than the defaults.
     */
    private val configProvider: () -> FeedFeatureSettings = { config }
    private val viewModel: FeedViewModel by instance(arg = configProvider)

    override val coroutineContext: CoroutineContext = Dispatchers.Default + Job()

    /**
     * Until this runs, config holds default FeedFeatureSettings and no lifecycle events are
     * collected; returns this for chaining.
     */
    internal fun configure(block: FeedFeatureSettings.() -> Unit): FeedFeature {
        this.config = FeedFeatureSettings().apply(block)
        observeLifecycle()
        return this
    }

    private fun observeLifecycle() {
        // Collection runs on Dispatchers.Default under this class's Job, so Play and Pause are
        // sent from a background thread.
        config.lifecycleListener.events
            .onEach { event ->
                when (event) {
                    LifecycleEvent.OnResume -> play()
                    LifecycleEvent.OnStop -> pause()
                }
            }
            .launchIn(this)
    }

    private fun play() {
        viewModel.setEvent(FeedContract.Event.Play)
    }

    private fun pause() {
        viewModel.setEvent(FeedContract.Event.Pause)
    }

    public val Content: @Composable () -> Unit = {
        CompositionLocalProvider(LocalFeedSettings provides config) {
            withDI(di) {
                // Keying remember on viewModel keeps one callback instance across recompositions,
                // so the screen does not get a new lambda each time.
                VideoFeedScreenContent(
                    state = viewModel.viewState.value,
                    onSendEvent = remember(viewModel) { viewModel::setEvent },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }
}

@Composable
public fun VideoFeed(sdk: StoriesSdk, config: FeedFeatureSettings) {
    // Each listed setting of config is copied into the builder block, and the resulting feature's
    // Content is then drawn.
    val feature: FeedFeature = sdk.features.videoFeed {
        safeArea = config.safeArea
        buttonsSettings = config.buttonsSettings
        subtitleTextStyle = config.subtitleTextStyle
        projectInfo = config.projectInfo
        viewAllButton = config.viewAllButton

        navigationDelegate = config.navigationDelegate

        loader = config.loader

        designSystemProvider = config.designSystemProvider

        feedScreenVisualEffect = config.feedScreenVisualEffect

        shareProjectAction = config.shareProjectAction

        analyticsListener = config.analyticsListener

        lifecycleListener = config.lifecycleListener

        guideActionDelegate = config.guideActionDelegate

        reminderEventListener = config.reminderEventListener
    }
    feature.Content()
}
