/*
 * Draws the controls layered over a playing project: a full-screen tap catcher, and, while the
 * overlay is visible, a toolbar, a column of action buttons, a timeline, and either a loader or a
 * play/pause button. Nothing here holds state; everything is read from OverlayState, and every
 * user action leaves as a ProjectEvent through onEvent. The toolbar, loader and button configs
 * come from LocalProjectSettings, so the nullable configs decide which optional buttons appear.
 * The timeline reports its measured size back through timeLineSizeChanged.
 */
package com.ctc.media.sdk.projects.ui.overlay

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowInsetsCompat
import com.ctc.media.sdk.R
import com.ctc.media.sdk.projects.feature.ActionButtonConfigType
import com.ctc.media.sdk.projects.feature.LocalProjectSettings
import com.ctc.media.sdk.projects.feature.SoundSwitchActionButtonConfig
import com.ctc.media.sdk.projects.ui.ProjectContract
import com.ctc.media.sdk.projects.ui.SelectableComponentState
import com.ctc.media.sdk.projects.ui.TimelineInfo
import com.ctc.media.sdk.utils.LocalRootWindowsInsets
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.sdk.utils.modifiers.debouncedClickableNoRipple
import com.ctc.media.sdk.utils.modifiers.noRippleClickable
import com.ctc.media.sdk.utils.modifiers.shimmer

/**
 * Renders one 40dp action button: a 24dp icon with an optional title underneath. Taps are dropped
 * while the state is Loading.
 */
@Composable
fun OverlayActionButton(
    settings: ActionButtonConfigType,
    modifier: Modifier = Modifier,
    state: SelectableComponentState = SelectableComponentState.UnSelected,
    onClick: () -> Unit,
) {
    // Chains the config's hintAnchorModifier into the button's modifier when one is set; otherwise
    // this adds nothing.
    val anchorModifier = if (settings.hintAnchorModifier != null) Modifier.then(
        settings.hintAnchorModifier!!
    ) else Modifier
    Column(
        modifier = modifier
            .size(40.dp)
            .then(anchorModifier)
            .then(
                if (settings !is SoundSwitchActionButtonConfig) Modifier.debouncedClickableNoRipple {
                    // Both click branches run the same guard: a Loading button returns early, so
                    // onClick runs only for Selected or UnSelected.
                    if (state is SelectableComponentState.Loading) {
                        return@debouncedClickableNoRipple
                    } else {
                        onClick()
                    }
                }
                else Modifier.noRippleClickable {
                    if (state is SelectableComponentState.Loading) {
                        return@noRippleClickable
                    } else {
                        onClick()
                    }
                }
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Loading also adds a shimmer and tints the icon white at half alpha. Other states draw
        // the icon untinted.
        Image(
            painterResource(
                id = when (state) {
                    is SelectableComponentState.Selected -> {
                        // For a Selected state with no activeIcon, the button falls back to
                        // inactiveIcon, so it looks the same as UnSelected.
                        settings.activeIcon ?: settings.inactiveIcon
                    }

                    else -> settings.inactiveIcon
                }
            ), contentDescription = null, modifier = Modifier
                .then(if (state is SelectableComponentState.Loading) Modifier.shimmer() else Modifier)
                .size(24.dp),
            colorFilter = if (state is SelectableComponentState.Loading) ColorFilter.tint(
                Color.White.copy(
                    alpha = 0.5f
                )
            ) else null
        )
        // The title's minimum width of 64dp is wider than the 40dp size set on the column.
        if (settings.buttonTitle != null) {
            VSpacer(height = 4)
            Text(
                text = stringResource(id = settings.buttonTitle!!),
                modifier = Modifier.widthIn(min = 64.dp),
                textAlign = TextAlign.Center,
                style = settings.titleStyle
            )
        }
    }
}

/**
 * Top-level overlay. Tapping empty space sends OverlayClick, and each control sends its own event.
 */
@Composable
fun ProjectPlayerOverlay(
    state: ProjectContract.ProjectState.OverlayState,
    onEvent: (ProjectContract.ProjectEvent) -> Unit,
    modifier: Modifier = Modifier,
    timeLineSizeChanged: (IntSize) -> Unit = {}
) {
    val windowsInsets = LocalRootWindowsInsets.current
    val density = LocalDensity.current
    val navigationBarsInsets = windowsInsets?.getInsets(WindowInsetsCompat.Type.navigationBars())
    // Converts the navigation bar's bottom inset from pixels to dp. For example, 126px at density
    // 3 gives 42dp. The value is 0dp when the root insets are not provided.
    val bottomInsetsDp = if (windowsInsets != null && navigationBarsInsets != null) {
        with(density) { navigationBarsInsets.bottom.toDp() }
    } else {
        0.dp
    }

    val setting = LocalProjectSettings.current
    // Re-runs whenever the OverlayState key changes, telling the hint delegate whether the project
    // info button is showing. The condition repeats the one at the info button, plus isVisible, so
    // the two must be kept in sync.
    LaunchedEffect(state) {
        setting.hintOverlayDelegate.hasProjectInfoButton(
            state.isVisible && state.projectDescription.isNotEmpty() && !state.isCurrentTrackTrailer && state.hasTrailer
        )
    }
    // This box stays composed even while the overlay is hidden. Taps not consumed by a child,
    // including taps on the hidden overlay, send OverlayClick.
    Box(modifier = modifier
        .fillMaxSize()
        .noRippleClickable {
            onEvent.invoke(ProjectContract.ProjectEvent.OverlayClick)
        }) {
        AnimatedVisibility(
            visible = state.isVisible,
            modifier = Modifier.fillMaxSize(),
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()) {
                    // The toolbar slot from settings receives the RowScope, the title and the
                    // episode info. Its back callback sends GoBack.
                    setting.toolBar(
                        this,
                        state.projectTitle,
                        state.episodeInfo
                    ) {
                        onEvent.invoke(ProjectContract.ProjectEvent.GoBack)
                    }
                }
                // The button column sits at the bottom end, 144dp above the bottom edge, with
                // buttons spaced by buttonsSettings.verticalSpace.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(bottom = 144.dp),
                    verticalArrangement = Arrangement.spacedBy(setting.buttonsSettings.verticalSpace),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    setting.buttonsSettings.projectInfoButtonConfig?.let {
                        // The info button appears only when there is a description, the current
                        // track is not the trailer, and the project has a trailer.
                        if (state.projectDescription.isNotEmpty() && !state.isCurrentTrackTrailer && state.hasTrailer) {
                            OverlayActionButton(it) {
                                onEvent.invoke(ProjectContract.ProjectEvent.ShowProjectInfo)
                            }
                        }
                    }
                    setting.buttonsSettings.soundSwitchButtonConfig?.let {
                        OverlayActionButton(
                            it,
                            state = state.isMuted
                        ) {
                            // When isMuted is UnSelected, a tap sends UnMute; otherwise it sends
                            // Mute. A Loading state never reaches this, because the button drops
                            // those taps.
                            onEvent.invoke(if (state.isMuted == SelectableComponentState.UnSelected) ProjectContract.ProjectEvent.UnMute else ProjectContract.ProjectEvent.Mute)
                        }
                    }
                    setting.buttonsSettings.likeButton?.let {
                        OverlayActionButton(
                            it,
                            state = state.isLiked
                        ) {
                            // The like event carries no target value, so the receiver of OnLike
                            // decides the new state. OnFavorite below works the same way.
                            onEvent.invoke(ProjectContract.ProjectEvent.OnLike)
                        }
                    }
                    setting.buttonsSettings.favoriteButtonConfig?.let {
                        OverlayActionButton(
                            it,
                            state = state.isFavorite
                        ) {
                            onEvent.invoke(ProjectContract.ProjectEvent.OnFavorite)
                        }
                    }
                    // All-episodes and share have no null check, so they are always shown while
                    // the overlay is visible.
                    OverlayActionButton(
                        setting.buttonsSettings.allSeriesButtonConfig
                    ) {
                        onEvent.invoke(ProjectContract.ProjectEvent.AllEpisodes)
                    }
                    OverlayActionButton(
                        setting.buttonsSettings.shareButtonConfig
                    ) {
                        onEvent.invoke(ProjectContract.ProjectEvent.Share)
                    }
                }
                // The timeline is pinned to the bottom and lifted by the navigation bar inset. Its
                // measured pixel size is forwarded on every size change.
                OverlayTimeline(
                    state.timelineInfo,
                    state.hasSubtitles,
                    onEvent,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(bottom = bottomInsetsDp)
                        .onSizeChanged {
                            timeLineSizeChanged(it)
                        })
                // While loading, the settings' loader takes the place of the play/pause button.
                if (state.isLoading) {
                    setting.loader(
                        this
                    )
                } else {
                    playerButton(state, onEvent)

                }
            }
        }
    }
}

/**
 * Builds a 72dp circle (a corner radius of 36dp is half its size) with a translucent grey fill,
 * centered in the enclosing BoxScope.
 */
@Composable
private fun BoxScope.playerButton(
    state: ProjectContract.ProjectState.OverlayState,
    onEvent: (ProjectContract.ProjectEvent) -> Unit,
) = Box(
    modifier = Modifier
        .size(72.dp)
        .clip(RoundedCornerShape(36.dp))
        .background(Color(0x66D3D3D3))
        .align(Alignment.Center)
        .noRippleClickable {
            // A tap sends Pause while playing and Play otherwise. The icon below follows the same
            // isPlaying flag.
            onEvent.invoke(if (state.isPlaying) ProjectContract.ProjectEvent.Pause else ProjectContract.ProjectEvent.Play)
        },
    contentAlignment = Alignment.Center
) {
    // The play icon gets 6dp of start padding; the pause icon gets none.
    Image(
        painterResource(
            id = if (state.isPlaying) R.drawable.ic_pause_v2 else R.drawable.ic_play_v2
        ), contentDescription = null, modifier = Modifier.padding(
            start = if (state.isPlaying) 0.dp else 6.dp
        )
    )
}

/**
 * Preview with a visible overlay and a TimelineInfo built from 0L, 0L and 1_000L. All other
 * OverlayState fields keep their defaults.
 */
@Composable
@Preview
private fun ProjectPlayerPreview() {
    ProjectPlayerOverlay(
        state = ProjectContract.ProjectState.OverlayState(
            isVisible = true,
            timelineInfo = TimelineInfo(0L, 0L, 1_000L)
        ), onEvent = {}, modifier = Modifier.fillMaxSize()
    )
}
