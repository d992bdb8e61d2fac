/*
 * Renders the trailer screen as a full-size dark box that stacks a loader, the native player view
 * and an overlay, and turns lifecycle changes and user taps into trailer events passed to onEvent.
 * State comes in as TrailerState, and events go out through the callback. Side effects arrive on a
 * Flow that is collected while the composable stays in composition. Init is sent on entering
 * composition, lifecycle pause and resume map to Pause and Play, and NavigateBack is handed to the
 * host's navigation delegate.
 */
package com.ctc.media.sdk.trailer.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.ctc.media.sdk.player.rememberPlayerView
import com.ctc.media.sdk.trailer.feature.LocalTrailerSettings
import com.ctc.media.sdk.utils.KeepScreenOn
import kotlinx.coroutines.flow.Flow
import ru.lorveren.player_sdk.core.MediaPlayer

/**
 * The key is a constant, so this effect starts once per entry into composition and is not
 * restarted by recomposition.
 */
private const val TRAILER_EFFECTS_KEY = "trailer_effects"
private const val TRAILER_INIT_KEY = "trailer_init"

/**
 * Экранный контент трейлера: loader, AndroidView с PlayerView, оверлей, lifecycle-observer.
 *
 * Внутри рендерятся три зоны:
 * 1. Loader — [TrailerSettings.loader], если [state.isLoading].
 * 2. Нативный [androidx.media3.ui.PlayerView] (`fillMaxSize`), если у плеера есть [androidx.media3.common.Player].
 * 3. Оверлей [TrailerOverlay] с названием, описанием и обложкой проекта.
 *
 * Lifecycle: observer на ON_PAUSE / ON_RESUME диспатчит события Pause / Play.
 *
 * `LaunchedEffect` диспатчит [TrailerContract.TrailerEvent.Init] при входе в Composition.
 */
@Composable
fun TrailerScreenContent(
    state: TrailerContract.TrailerState,
    onEvent: (TrailerContract.TrailerEvent) -> Unit,
    effects: Flow<TrailerContract.TrailerSideEffect>,
    playerProvider: () -> MediaPlayer?,
    modifier: Modifier = Modifier,
) {
    KeepScreenOn()

    // Lifecycle pause/resume → события Pause/Play.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val settings = LocalTrailerSettings.current

    // Remembered without keys, so the same instance is both added and removed; it keeps the
    // onEvent from the first composition, and later onEvent values are not seen.
    val observer = remember {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> onEvent(TrailerContract.TrailerEvent.Pause)
                Lifecycle.Event.ON_RESUME -> onEvent(TrailerContract.TrailerEvent.Play)
                else -> Unit
            }
        }
    }

    // Adding an observer to a lifecycle that is already resumed replays events up to the current
    // state, so Play is dispatched right after attaching, next to Init. A new lifecycle owner
    // detaches the observer from the old lifecycle and attaches it to the new one.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }

    // Init при входе в Composition
    LaunchedEffect(TRAILER_INIT_KEY) {
        onEvent(TrailerContract.TrailerEvent.Init)
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFF121218)),
    ) {
        // 1. Loader
        if (state.isLoading) {
            // The loader receives this BoxScope, so it can align itself within the box.
            settings.loader(this)
        }

        // 2. Трейлерное видео: AndroidView + rememberPlayerView.
        playerProvider()?.player?.let { exoPlayer ->
            val view = rememberPlayerView(exoPlayer, 4)
            // Box draws children in order, so the overlay below is drawn on top of the video. When
            // the provider or its player is null, no video view is composed.
            AndroidView(
                factory = { view },
                modifier = Modifier.fillMaxSize(),
            )
        }

        // 3. TrailerOverlay
        TrailerOverlay(
            projectTitle = state.projectTitle,
            projectDescription = state.projectDescription,
            projectCoverUrl = state.projectCoverUrl,
            isVisible = state.isOverlayVisible,
            isPlaying = state.isPlaying,
            isLoading = state.isLoading,
            isError = state.isError,
            onBackToSeries = { onEvent(TrailerContract.TrailerEvent.BackToSeries) },
            onToggleOverlay = { onEvent(TrailerContract.TrailerEvent.OverlayClick) },
            onTogglePlayPause = {
                if (state.isPlaying)
                    onEvent(TrailerContract.TrailerEvent.Pause)
                else
                    onEvent(TrailerContract.TrailerEvent.Play)
            },
            modifier = Modifier.fillMaxSize(),
        )
    }

    // Side-effects: NavigateBack → делегируем навигацию хосту через settings.navigationDelegate.
    LaunchedEffect(TRAILER_EFFECTS_KEY) {
        // Collection suspends until the composable leaves composition, and leaving cancels it.
        effects.collect { effect ->
            when (effect) {
                TrailerContract.TrailerSideEffect.NavigateBack -> {
                    settings.navigationDelegate.onBackFromTrailer()
                }
            }
        }
    }
}
