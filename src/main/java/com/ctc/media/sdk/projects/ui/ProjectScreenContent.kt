/*
 * Renders the project screen and keeps the display awake while it is shown. The caller passes
 * state in, and user actions go back out through onEvent. Init is sent once when the screen enters
 * composition. The content is an error screen, the pager, or the loader from the project settings.
 * A second long-lived effect collects one-off side effects and scrolls the pager for each
 * MoveToPosition.
 */
package com.ctc.media.sdk.projects.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.ctc.media.sdk.projects.feature.LocalProjectSettings
import com.ctc.media.sdk.projects.ui.ProjectContract.ProjectEvent
import com.ctc.media.sdk.projects.ui.ProjectContract.ProjectState
import com.ctc.media.sdk.projects.ui.ProjectContract.SideEffect
import com.ctc.media.sdk.utils.KeepScreenOn
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

/**
 * A constant key makes the init effect run once per time this composable enters composition, not
 * on every recomposition.
 */
private const val PROJECT_LAUNCH_EFFECT_INIT_KEY = "init"

private const val PROJECT_OBSERVE_SIDE_EFFECT_KEY = "observeSideEffects"

@Composable
fun ProjectScreenContent(
    state: ProjectState,
    onEvent: (ProjectEvent) -> Unit,
    effects: Flow<SideEffect>,
    modifier: Modifier = Modifier,
) {
    KeepScreenOn()

    val setting = LocalProjectSettings.current

    // Leaving and re-entering composition sends Init again.
    LaunchedEffect(PROJECT_LAUNCH_EFFECT_INIT_KEY) {
        onEvent(ProjectEvent.Init)
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        // The error state is checked first, so it shows even while isLoading is true.
        if (state.screenState is ProjectState.ScreenState.LoadingError) {
            LoadingErrorScreen(
                modifier = Modifier.fillMaxSize(),
                onBack = { onEvent(ProjectEvent.GoBack) }
            )
        } else {
            // The pager needs both a finished load and a non-null pagerState, and the loader shows
            // until both hold.
            if (!state.isLoading && state.pagerState != null) {
                ProjectPager(
                    state = state,
                    pagerState = state.pagerState,
                    onEvent = onEvent,
                    modifier = Modifier.fillMaxSize(),
                ) { }
            } else {
                // The loader draws inside this Box's scope.
                setting.loader(this)
            }
        }
    }

    // The holder is refreshed on each recomposition.
    val latestState = rememberUpdatedState(state)

    LaunchedEffect(PROJECT_OBSERVE_SIDE_EFFECT_KEY) {
        effects.collect { effect ->
            when (effect) {
                is SideEffect.MoveToPosition -> {
                    // Waits 10 ms before reading the pager state.
                    delay(10)
                    // Reads the latest state, since the constant key never relaunches this
                    // effect with newer state.
                    val pagerState = latestState.value.pagerState ?: return@collect
                    // scrollToPage suspends, so the next effect is not collected until this scroll
                    // ends.
                    pagerState.scrollToPage(effect.position)
                }
            }
        }
    }
}
