/*
 * Provides bottom-sheet containers that fill their area with a transparent tap layer, which calls
 * onDismissClick, and draw a rounded, translucent dark sheet that swallows its own taps.
 * BaseBottomSheetComponent draws an optional header, the sheet and an optional footer in that
 * order inside one bottom-centered Box, so later children paint over earlier ones.
 * BaseBottomSheetWithErrorComponent measures an optional error string ahead of layout to size a
 * red banner at the top. It animates the sheet's top padding by that height, and the sheet blurs
 * the banner behind it through a shared haze state. Both use an eight-column width on tablets and
 * the full width on phones.
 */
package com.ctc.media.stories_android.core.composable.bottomsheets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.core.composable.modifiers.border.greyBorder
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.designSystem
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.rememberHazeState

/**
 * Header and footer run in the outer BoxScope and default to bottom-center alignment unless they
 * align themselves; the header paints beneath the sheet and the footer above it.
 */
@Composable
fun BaseBottomSheetComponent(
    onDismissClick: () -> Unit,
    modifier: Modifier = Modifier,
    header: (@Composable BoxScope.() -> Unit)? = null,
    footer: (@Composable BoxScope.() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    val designSystem = designSystem
    val isTablet = designSystem.isTablet
    // Keyed only on isTablet, so the cached width modifier is rebuilt only when that flag flips,
    // not when other designSystem values change.
    val widthModifier = remember(isTablet) {
        if (isTablet) {
            Modifier.width(designSystem.widthFromColumnCount(8).dp)
        } else {
            Modifier.fillMaxWidth()
        }
    }

    // The clickable has no indication, so a tap anywhere in the padded area outside the sheet
    // dismisses without a ripple; the sheet's own clickable stops taps on it from reaching here.
    Box(
        modifier = modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onDismissClick
            )
            .padding(horizontal = 16.dp, vertical = 0.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        val colors = StoriesTheme.colors
        val shape = RoundedCornerShape(32.dp)

        header?.invoke(this)

        // The interop nested-scroll connection passes scrolling inside the content on to an
        // enclosing Android View's nested scrolling.
        Box(
            modifier = widthModifier
                .clip(shape)
                .background(Color(0xF019191F), shape)
                .greyBorder(shape)
                .border(1.dp, colors.white.copy(alpha = 0.05f), shape)
                .nestedScroll(rememberNestedScrollInteropConnection())
                // Consumes taps on the sheet so they don't dismiss it
                .clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = {}
                ),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }

        footer?.invoke(this)
    }
}

@Composable
fun BaseBottomSheetWithErrorComponent(
    onDismissClick: () -> Unit,
    modifier: Modifier = Modifier,
    error: String? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    val designSystem = designSystem
    // Unlike the other component this width modifier is not remembered and is rebuilt on each
    // composition.
    val widthModifier = if (designSystem.isTablet) {
        Modifier.width(designSystem.widthFromColumnCount(8).dp)
    } else {
        Modifier.fillMaxWidth()
    }
    val density = LocalDensity.current
    val state = rememberHazeState()

    // BoxWithConstraints exposes constraints.maxWidth during composition, which is needed to
    // measure the error text before layout; that width is already reduced by the 16dp horizontal
    // padding above.
    BoxWithConstraints(
        modifier = modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onDismissClick
            )
            .padding(horizontal = 16.dp, vertical = 0.dp),
        contentAlignment = Alignment.BottomCenter,
        propagateMinConstraints = false
    ) {
        val shape = RoundedCornerShape(32.dp)
        val typography = StoriesTheme.typography
        val textMeasurer = rememberTextMeasurer()
        // 24dp per side matches the Text's horizontal padding, so the text is measured at the
        // banner width minus 48dp; at density 2 with a 1000px banner that is 1000 - 96 = 904px.
        val padding = with(density) { 24.dp.roundToPx() }

        val errorStyle = typography.caption
        // The banner uses the same width as the sheet: the eight-column width on tablets, the
        // full available width on phones.
        val bannerWidthPx = if (designSystem.isTablet) {
            with(density) { designSystem.widthFromColumnCount(8).dp.roundToPx() }
                .coerceAtMost(constraints.maxWidth)
        } else {
            constraints.maxWidth
        }
        // Measuring only happens when error is non-null; the result's height drives both the
        // banner offset and the sheet's extra top padding.
        val errorText: TextLayoutResult? = error?.let {
            textMeasurer.measure(
                text = it,
                style = errorStyle,
                constraints = Constraints(
                    maxWidth = bannerWidthPx - padding * 2
                )
            )
        }

        // The extra 16dp covers the Text's 8dp top and bottom padding; for example, 40px of text
        // at density 2 gives 20dp + 16dp = 36dp.
        val errorHeight = if (errorText == null) {
            0.dp
        } else {
            LocalDensity.current.run {
                errorText.size.height.toDp() + 16.dp
            }
        }
        val errorHeightPx = with(LocalDensity.current) { errorHeight.roundToPx() }
        val bottomPadding = with(density) { 40.dp.roundToPx() }
        // The target depends on error itself, so clearing the error animates the sheet's top
        // padding back to 0dp while the banner plays its exit.
        val animatedExtraHeight by animateDpAsState(if (error == null) 0.dp else errorHeight)

        // The banner is pinned to the top of the container and is a haze source; when the sheet
        // sizes the container, the banner's 40dp bottom padding lies behind the sheet's top edge,
        // so only the strip above the sheet shows clearly.
        AnimatedVisibility(
            visible = error != null,
            modifier = Modifier.align(Alignment.TopCenter).hazeSource(state = state),
            enter = slideInVertically(
                initialOffsetY = remember(bottomPadding, errorHeightPx) {
                    { fullHeight: Int -> fullHeight - bottomPadding - errorHeightPx }
                }
            ),
            exit = fadeOut(
                animationSpec = tween(
                    durationMillis = 100,
                    delayMillis = 0
                ),
                targetAlpha = 0f
            ) + slideOutVertically(
                animationSpec = tween(
                    durationMillis = 100,
                    delayMillis = 0
                ),
                targetOffsetY = remember(bottomPadding, errorHeightPx) {
                    { fullHeight: Int -> fullHeight - bottomPadding - errorHeightPx }
                }
            )
        ) {
            // The red background spans the 40dp bottom padding too, so the red continues under the
            // sheet's rounded corners instead of ending in a visible gap.
            Box(
                modifier = widthModifier
                    .align(Alignment.TopCenter)
                    .background(
                        StoriesTheme.colors.appRed,
                        RoundedCornerShape(
                            12.dp, 12.dp,
                        )
                    )
                    .padding(bottom = 40.dp)
            ) {
                // The 24dp and 8dp paddings must stay in step with the measuring constraints and
                // the +16dp height above, or the banner and the sheet's extra padding stop
                // matching the text.
                Text(
                    modifier = Modifier.align(Alignment.Center).padding(
                        horizontal = 24.dp,
                        vertical = 8.dp
                    ),
                    text = error.orEmpty(),
                    color = Color.White,
                    style = errorStyle,
                )
            }
        }

        // Top padding comes before clip and background, so the sheet's drawn area shifts down by
        // the animated height and exposes the banner; hazeEffect then blurs the banner content
        // that sits behind the sheet.
        Box(
            modifier = widthModifier
                .padding(top = animatedExtraHeight)
                .clip(shape)
                .background(Color(0xF019191F))
                .hazeEffect(
                    state = state,
                    style = HazeStyle(
                        backgroundColor = Color(0xF019191F),
                        tints = emptyList(),
                        blurRadius = 112.dp,
                        noiseFactor = 0f,
                        fallbackTint = HazeTint(Color.Unspecified),
                    ),
                )
                .border(1.dp, Color(0x0DFFFFFF), shape)
                .nestedScroll(rememberNestedScrollInteropConnection())
                // Consumes taps on the sheet so they don't dismiss it
                .clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = {}
                ),
        ) {
            content()
        }
    }
}

/**
 * Preview in which the centered button toggles error between null and a long message, showing the
 * banner's enter and exit and the sheet's padding animation.
 */
@Composable
@Preview
private fun Preview() {
    val error = remember { mutableStateOf<String?>(null) }

    StoriesAndroidTheme {
        BaseBottomSheetWithErrorComponent(
            onDismissClick = remember { {} },
            error = error.value
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(333.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Button(
                    modifier = Modifier
                        .align(Alignment.Center),
                    onClick = remember {
                        {
                            if (error.value == null) {
                                error.value =
                                    "Пароль должен быть не менее 8 символов и содержать не менее 1 латинской буквы и 1 цифры"
                            } else {
                                error.value = null
                            }
                        }
                    }
                ) {}
            }
        }
    }
}
