/*
 * Renders one track slide by stacking four layers in a black Box, bottom to top: a Media3
 * PlayerView embedded through AndroidView, a thumbnail cover, the subtitle and the project
 * overlay. A player listener sets firstFrameIsReady on the first rendered frame and sends
 * FirstFrameWasRendered at most once; that flag then fades the thumbnail out. The overlay reports
 * its timeline height back through sliderSize, and the subtitle is placed only after that report,
 * above the timeline and the navigation bar inset. playerState.resizeMode sets both the view's
 * resize mode and the thumbnail's content scale, and taps on the video or the thumbnail both send
 * OverlayClick.
 */
package com.ctc.media.sdk.projects.ui

import android.app.ActionBar
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

import com.ctc.media.sdk.player.PlayerListener
import com.ctc.media.sdk.projects.feature.LocalProjectSettings
import com.ctc.media.sdk.projects.ui.overlay.ProjectPlayerOverlay
import com.ctc.media.sdk.projects.ui.overlay.SubtitleComponent
import com.ctc.media.sdk.utils.LocalRootWindowsInsets
import com.ctc.media.sdk.utils.modifiers.noRippleClickable

@Stable
@Composable
internal fun TrackSlideComponent(
    playerState: PlayerState,
    overlayState: ProjectContract.ProjectState.OverlayState,
    trackThumbnailUrl: String?,
    onEvent: (ProjectContract.ProjectEvent) -> Unit,
    modifier: Modifier = Modifier,
    showPlaceholderOnFirstFrame: Boolean = false
) {

    val projectsSettings = LocalProjectSettings.current
    val designSystem = projectsSettings.designSystemProvider()
    val insetsCompat = LocalRootWindowsInsets.current

    val density = LocalDensity.current
    // The navigation bar's bottom inset comes in pixels and is converted to dp, for example 63 px
    // at density 2.625 gives 24 dp; it falls back to 0 dp when no root insets are provided.
    val paddingByInsets =
        insetsCompat?.getInsets(WindowInsetsCompat.Type.navigationBars())
            ?.let {
                with(density) {
                    it.bottom.toDp()
                }
            } ?: 0.dp
    // Stays null until ProjectPlayerOverlay reports its timeline height, and the subtitle is not
    // composed before then.
    val sliderSize = remember {
        mutableStateOf<Dp?>(null)
    }

    // Tablets get a 6-column, bottom-centered subtitle; other devices get a 7-column subtitle
    // aligned bottom-start.
    val subtitleWidth =
        if (designSystem.isTablet) {
            designSystem.widthFromColumnCount(6)
        } else designSystem.widthFromColumnCount(7)

    val subtitleHorizontalAlign =
        if (designSystem.isTablet) {
            Alignment.BottomCenter
        } else Alignment.BottomStart

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // Declared outside the null check on player, so the thumbnail stays visible while there is
        // no player.
        val firstFrameIsReady = remember { mutableStateOf(false) }
        val player = playerState.player
        if (player != null) {
            // Reports the first rendered frame once so the thumbnail can be hidden
            val playerEvenListener = remember(onEvent) {
                { event: Int ->
                    if (event == Player.EVENT_RENDERED_FIRST_FRAME) {
                        // The guard keeps FirstFrameWasRendered to a single send, even if the
                        // player reports further first-frame events.
                        if (firstFrameIsReady.value.not()) {
                            onEvent(ProjectContract.ProjectEvent.FirstFrameWasRendered)
                        }
                        firstFrameIsReady.value = true
                    }
                }
            }
            PlayerListener(
                player = player,
                onEvent = playerEvenListener
            )
            // Keyed on playerState; the factory does not run again for an existing view, so later
            // resizeMode changes are applied in update.
            val factory = remember(playerState) {
                { context: Context ->
                    PlayerView(context).apply {
                        layoutParams = ActionBar.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        useController = false
                        // PlayerView's own subtitle view is hidden because subtitles are drawn by
                        // SubtitleComponent from overlayState.
                        subtitleView?.visibility = View.GONE
                        resizeMode = playerState.resizeMode
                        // The view does not keep the last frame after a player reset, and no
                        // buffering spinner is shown.
                        setKeepContentOnPlayerReset(false)
                        setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
                    }
                }
            }
            val modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .noRippleClickable {
                    onEvent(ProjectContract.ProjectEvent.OverlayClick)
                }
            // AndroidView runs update on recomposition, so rebuilding this lambda when player or
            // resizeMode changes reattaches the current player and applies the new mode to the
            // existing view.
            val update = remember(player, playerState.resizeMode) {
                { view: PlayerView ->
                    view.setKeepContentOnPlayerReset(false)
                    view.resizeMode = playerState.resizeMode
                    view.player = player
                    Unit
                }
            }
            AndroidView(
                factory = factory,
                update = update,
                modifier = modifier
            )
        }

        // Covers the player until the first frame is ready and then fades out over 300 ms.
        AnimatedVisibility(
            visible = firstFrameIsReady.value.not(),
            enter = fadeIn(
                animationSpec = tween(durationMillis = 300),
                initialAlpha = 0f
            ),
            exit = fadeOut(
                animationSpec = tween(durationMillis = 300),
                targetAlpha = 0f
            )
        ) {
            // This cover is also clickable and sends OverlayClick, so taps still reach the overlay
            // logic while the thumbnail hides the video.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black)
                    .noRippleClickable {
                        onEvent(ProjectContract.ProjectEvent.OverlayClick)
                    }
            ) {
                // RESIZE_MODE_FIT maps to Fit; RESIZE_MODE_ZOOM and every other mode map to Crop.
                val contentScale =
                    when (playerState.resizeMode) {
                        AspectRatioFrameLayout.RESIZE_MODE_FIT -> ContentScale.Fit
                        AspectRatioFrameLayout.RESIZE_MODE_ZOOM -> ContentScale.Crop
                        else -> ContentScale.Crop
                    }
                VideoThumbnail(
                    url = trackThumbnailUrl,
                    modifier = Modifier.align(Alignment.Center),
                    scale = contentScale,
                    z = showPlaceholderOnFirstFrame
                )
            }

        }

        // The bottom padding adds the timeline height, a 20 dp gap and the navigation inset, for
        // example 48 dp + 20 dp + 24 dp = 92 dp, so the subtitle sits above the timeline.
        sliderSize.value?.let {
            val padding = 16.dp

            // Padding от слайдера до заголовка
            val headerToSlideIndicatorDisposition = 20.dp

            val externalSubtitleTextStyle = projectsSettings.subtitleTextStyle

            SubtitleComponent(
                text = overlayState.subtitleText,
                modifier = Modifier
                    .width(subtitleWidth.dp)
                    .padding(
                        horizontal = padding
                    )
                    .padding(
                        bottom = it +
                                headerToSlideIndicatorDisposition +
                                paddingByInsets
                    )
                    .align(subtitleHorizontalAlign),
                style = externalSubtitleTextStyle
            )
        }

        // Composed last so it draws above the video, thumbnail and subtitle.
        ProjectPlayerOverlay(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp),
            state = overlayState,
            onEvent = onEvent,
            timeLineSizeChanged = remember(density) {
                { size: IntSize ->
                    sliderSize.value = with(density) {
                        // The pixel height converts to dp, and writing it to sliderSize recomposes
                        // this function, which brings the subtitle in.
                        size.height.toDp()
                    }
                }
            }
        )
    }
}
