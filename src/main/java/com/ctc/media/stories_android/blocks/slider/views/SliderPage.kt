/*
 * Renders one slider page as a rounded, clickable card that crossfades between a cover image and a
 * video player. A LaunchedEffect sets the local showVideo flag when the page is centered, its
 * cover type is Video and the caller reports it ready, and clears the flag when the page leaves
 * center. That flag drives three animations: the video layer fades in, the full-size image fades
 * out after a half-duration delay, and a small poster copy of the same image slides in at the
 * bottom end. Once that poster has finished appearing on a centered, settled pager, its window
 * bounds go out through onMiniPosterPositioned.
 */
package com.ctc.media.stories_android.blocks.slider.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import coil3.compose.rememberAsyncImagePainter
import com.ctc.media.domain.core.models.highestResWithAspectRatio
import com.ctc.media.domain.features.slider.SliderItem
import com.ctc.media.sdk.projects.models.domain.FinalCoverViewType
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.modifiers.debouncedClickableNoRipple

/**
 * Duration in milliseconds shared by every fade and slide here; the image fade-out is delayed by
 * half of it, 250 ms.
 */
private const val ANIMATED_DURATION = 500

@Composable
fun SliderPageItem(
    sliderVm: SliderItem,
    isCentered: Boolean,
    isPagerSettled: Boolean,
    player: ExoPlayer?,
    isReadyForCurrent: Boolean,
    isMuted: Boolean,
    onMuteClick: (Boolean) -> Unit,
    onClick: (SliderItem) -> Unit,
    onMiniPosterPositioned: (Rect) -> Unit,
    modifier: Modifier = Modifier
) {
    // Per-page flag that starts false, so a page first shows its image; only the LaunchedEffect
    // below changes it.
    var showVideo by remember { mutableStateOf(false) }

    val visibility = remember { MutableTransitionState(false) }
    // Assigned on every recomposition so the transition state follows showVideo;
    // AnimatedVisibility then moves currentState toward this target.
    visibility.targetState = showVideo
    // True only once the mini poster has fully finished appearing
    val visibilityAnimationFinished = visibility.currentState == visibility.targetState && visibility.currentState

    // Keyed on both inputs, so it reruns when the page becomes centered or when readiness arrives
    // later; a centered page that is not Video or not ready keeps its current flag rather than
    // clearing it.
    LaunchedEffect(isCentered, isReadyForCurrent) {
        if (isCentered) {
            if (sliderVm.finalCoverVIewType == FinalCoverViewType.Video && isReadyForCurrent) {
                showVideo = true
            }
        } else {
            showVideo = false
        }
    }

    BoxWithConstraints(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .debouncedClickableNoRipple { onClick.invoke(sliderVm) }
    ) {
        // Card width converted to pixels, used below to choose an image resolution.
        val width = with(LocalDensity.current) { maxWidth.toPx() }

        // The video layer is composed only when the item has a non-blank origin URL and a Video
        // cover type; otherwise just the image and the poster are drawn.
        sliderVm.video?.originUrl?.takeIf { it.isNotBlank() && sliderVm.finalCoverVIewType == FinalCoverViewType.Video }?.let {
            val alpha by animateFloatAsState(
                targetValue = if (showVideo) 1.0f else 0.0f,
                animationSpec = tween(
                    durationMillis = ANIMATED_DURATION,
                    delayMillis = 0,
                    easing = LinearEasing
                )
            )
            // The player is passed as a lambda that yields null while showVideo is false, so a
            // page that is not showing video is handed no player.
            SlideWithPlayer(
                player = { if (showVideo) player else null },
                isMuted = isMuted,
                onMuteClick = onMuteClick,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // Alpha is set inside the graphics layer, so the fade changes only
                        // drawing, not layout.
                        this.alpha = alpha
                    }
            )
        }


        // With a non-empty list, picks an image through highestResWithAspectRatio using the card
        // width and 0.7f; an empty list or a null url falls back to the bundled placeholder.
        val image = sliderVm.images.takeIf { it.isNotEmpty() }?.let { it.highestResWithAspectRatio(width, 0.7f)?.url }
            ?: R.drawable.placeholder
        // One painter feeds both the full-size image and the mini poster.
        val painter = rememberAsyncImagePainter(image)
        // When video turns on, the image waits 250 ms and then fades over 500 ms, so the video is
        // already half visible beneath it; when video turns off, the image fades back in with no
        // delay.
        val imageAlpha by animateFloatAsState(
            targetValue = if (showVideo) 0.0f else 1.0f,
            animationSpec = tween(
                durationMillis = ANIMATED_DURATION,
                delayMillis = if (showVideo) ANIMATED_DURATION / 2 else 0,
                easing = LinearEasing
            )
        )
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // ModulateAlpha applies alpha to each draw call rather than rendering the
                    // layer offscreen first.
                    compositingStrategy = CompositingStrategy.ModulateAlpha
                    this.alpha = imageAlpha
                },
            contentScale = ContentScale.Crop
        )

        // Shares the transition state, so the poster appears only while showVideo is true; it
        // enters and exits sliding by half its own width from the right while fading, 500 ms each
        // way.
        AnimatedVisibility(
            visibleState = visibility,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(bottom = 36.dp, end = 10.dp),
            enter = slideInHorizontally(
                animationSpec = tween(
                    durationMillis = ANIMATED_DURATION,
                    delayMillis = 0,
                    easing = FastOutSlowInEasing,
                ),
                initialOffsetX = { it / 2 }
            ) + fadeIn(
                animationSpec = tween(
                    durationMillis = ANIMATED_DURATION,
                    delayMillis = 0,
                    easing = FastOutSlowInEasing
                )
            ),
            exit = slideOutHorizontally(
                animationSpec = tween(
                    durationMillis = ANIMATED_DURATION,
                    delayMillis = 0,
                    easing = FastOutSlowInEasing,
                ),
                targetOffsetX = { it / 2 },

                ) + fadeOut(
                animationSpec = tween(
                    durationMillis = ANIMATED_DURATION,
                    delayMillis = 0,
                    easing = FastOutSlowInEasing
                )
            )
        ) {
            // The remember keys rebuild the callback whenever a gating flag or the callback itself
            // changes, so the closure never reads stale flags; bounds are sent only when centered,
            // settled and the enter animation is done, so positions mid-slide are not reported.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(width = 58.dp, height = 80.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .onGloballyPositioned(
                        remember(isCentered, isPagerSettled, visibilityAnimationFinished, onMiniPosterPositioned) {
                            { coordinates: LayoutCoordinates ->
                                if (isCentered && isPagerSettled && visibilityAnimationFinished) {
                                    // Position and size are both in pixels, so the Rect is in
                                    // window pixels; an offset of (300, 900) with a size of 160 by
                                    // 220 gives Rect(300, 900, 460, 1120).
                                    val offset = coordinates.positionInWindow()
                                    val size = coordinates.size
                                    onMiniPosterPositioned(
                                        Rect(
                                            left = offset.x,
                                            top = offset.y,
                                            right = offset.x + size.width,
                                            bottom = offset.y + size.height
                                        )
                                    )
                                }
                            }
                        }
                    ),
                contentScale = ContentScale.Crop
            )
        }
    }
}
