/*
 * Wraps form content in rounded, padded frames: a plain frame with a silver border and a faint
 * radial glow, a frame that blurs what lies behind it through a caller-supplied HazeState, and a
 * blurred frame with a red error banner above it. In the error variant, the banner's height comes
 * from measuring the error text. The form's top padding then animates to that height, so the form
 * moves down and uncovers the banner, while the banner's 40dp bottom strip stays behind the form.
 */
package com.ctc.media.stories_android.core.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.modifiers.border.silverBorder
import com.ctc.media.stories_android.core.composable.modifiers.border.silverReflectsOnBorder2
import com.ctc.media.stories_android.ui.theme.StoriesTheme

import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.rememberHazeState

import kotlin.math.hypot

@Composable
fun FormContentFrameV2(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The frame's height wraps its content. Padding comes last, so the border, clip and glow cover
    // the whole box while the content sits 32dp inside it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .silverBorder(shape = RoundedCornerShape(32.dp))
            .clip(RoundedCornerShape(32.dp))
            .drawBehind {
                // An infinite x in the centre resolves to the right edge, so the glow starts at
                // the top-right corner. For example, a 300x200 frame gives a radius of hypot(150,
                // 200) = 250. The glow fades from a faint white to fully transparent.
                drawRoundRect(
                    brush = Brush.radialGradient(
                        colors = listOf(Color(0x0DFFFFFF), Color(0x00FFFFFF)),
                        center = Offset(Float.POSITIVE_INFINITY, 0f),
                        radius = hypot(size.width / 2.0, size.height.toDouble()).toFloat()
                    ),
                    cornerRadius = CornerRadius(132L)
                )
            }
            .padding(32.dp)
    ) {
        // Content is laid out inside the 32dp padding.
        content()
    }
}

@Composable
fun FormContentBlurFrameV2(
    modifier: Modifier = Modifier,
    hazeState: HazeState,
    content: @Composable () -> Unit
) {
    // The clip comes before the haze effect, so the blur of the backdrop is bounded by the 32dp
    // rounded shape. The style sets no tints and no noise, and it uses the theme surface as its
    // base colour.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clip(RoundedCornerShape(32.dp))
            .hazeEffect(
                state = hazeState,
                style = HazeStyle(
                    backgroundColor = com.ctc.media.stories_android.ui.theme.StoriesTheme.colors.surface,
                    tints = emptyList(),
                    blurRadius = 112.dp,
                    noiseFactor = 0f,
                    fallbackTint = HazeTint(Color.Unspecified)
                )
            )
            .silverReflectsOnBorder2(32)
            .padding(32.dp)
    ) {
        content()
    }
}

@Composable
fun FormContentBlurWithErrorComponent(
    modifier: Modifier = Modifier,
    hazeState: HazeState,
    error: String? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    val density = LocalDensity.current

    // BoxWithConstraints supplies constraints.maxWidth, which is used to measure the error text at
    // the width it will actually get.
    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        // This matches the Text's 24dp horizontal padding on each side. For example, at density 3
        // the gap is 72px, so a 1080px width leaves 936px for the text.
        val gap = with(density) { 24.dp.roundToPx() }

        val errorTextStyle = StoriesTheme.typography.caption

        val textMeasurer = rememberTextMeasurer()
        // The result is null when there is no error, and every size derived from it then falls
        // back to zero.
        val errorTextLayoutResult = error?.let {
            textMeasurer.measure(
                text = it,
                style = errorTextStyle,
                constraints = Constraints(
                    maxWidth = constraints.maxWidth - gap * 2
                )
            )
        }

        // The extra 16dp matches the Text's 8dp top and bottom padding.
        val errorComponentHeightDp: Dp =
            errorTextLayoutResult?.let { result ->
                with(LocalDensity.current) { result.size.height.toDp() } + 16.dp
            } ?: 0.dp

        val errorComponentHeightPx = with(LocalDensity.current) {
            errorComponentHeightDp.roundToPx()
        }

        // Bottom part of the error banner that stays hidden behind the form
        val errorBottomPaddingPx = with(density) { 40.dp.roundToPx() }

        // The form's top padding animates between 0 and the banner height. When the error clears,
        // the form slides back up over the banner.
        val animatedHeight: Dp by animateDpAsState(
            targetValue = if (error == null) 0.dp else errorComponentHeightDp
        )

        val defaultCornerRadius = 12.dp

        // Each slide lambda receives the banner's full measured height, including the 40dp bottom
        // padding, and subtracts the bottom padding and the text component height from it. The
        // exit fades and slides together over 100ms.
        AnimatedVisibility(
            modifier = Modifier
                .align(Alignment.TopCenter),
            visible = error != null,
            enter = slideInVertically { it - errorBottomPaddingPx - errorComponentHeightPx },
            exit = fadeOut(tween(100)) + slideOutVertically(tween(100)) {
                it - errorBottomPaddingPx - errorComponentHeightPx
            },
        ) {
            // Only the top corners are rounded, because the bottom of the banner is always covered
            // by the form.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter)
                    .background(
                        color = StoriesTheme.colors.appRed,
                        shape = RoundedCornerShape(
                            topStart = defaultCornerRadius,
                            topEnd = defaultCornerRadius
                        ),
                    )
                    .padding(
                        bottom = 40.dp
                    )
            ) {
                // The visible text comes from a string resource, while the height was measured
                // from the error text.
                Text(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 24.dp, vertical = 8.dp),
                    text = stringResource(R.string.incorrect_code),
                    color = Color.White,
                    style = errorTextStyle
                )
            }
        }

        // This Box is declared after the banner, so it draws on top of it. Its top padding equals
        // the animated height, which leaves exactly the banner's text area exposed.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = animatedHeight)
                .height(IntrinsicSize.Min)
                .clip(RoundedCornerShape(32.dp))
                .hazeEffect(
                    state = hazeState,
                    style = HazeStyle(
                        backgroundColor = StoriesTheme.colors.surface,
                        tints = emptyList(),
                        blurRadius = 112.dp,
                        noiseFactor = 0f,
                        fallbackTint = HazeTint(Color.Unspecified)
                    )
                )
                .silverReflectsOnBorder2(32)
                .padding(32.dp)
        ) {
            // The content runs in BoxScope, so callers can align children within the form.
            content()
        }
    }
}

/**
 * Previews in both light and dark themes with empty content and a 16dp side margin.
 */
@Composable
@PreviewLightDark
private fun FormContentFrameV2Preview() {
    FormContentFrameV2(
        modifier = Modifier.padding(horizontal = 16.dp),
        content = {}
    )
}

@Composable
@PreviewLightDark
private fun FormContentBlurFrameV2Preview() {
    // A freshly remembered HazeState is passed here with no source attached.
    FormContentBlurFrameV2(
        modifier = Modifier.padding(horizontal = 16.dp),
        hazeState = rememberHazeState(),
        content = {  }
    )
}
