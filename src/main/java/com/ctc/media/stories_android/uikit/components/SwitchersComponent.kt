/*
 * Draws toggle switches in Compose: a 56 by 32 dp rounded track with a 24 dp thumb whose position
 * animates between the off and on sides. StoriesSwitch moves its thumb by animating a
 * BiasAlignment through animateAlignmentAsState, and swaps the thumb's look between a drawable
 * image when checked and a grey-bordered translucent circle when not. StoriesSwitchV2 slides its
 * thumb with an animated offset and fades a colourful gradient border in over the thumb. Neither
 * switch keeps the checked value itself: callers pass checked in and store whatever
 * onCheckedChanged reports, as the previews do with remembered state.
 */
package com.ctc.media.stories_android.uikit.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.modifiers.border.colorfulGradientBorder
import com.ctc.media.stories_android.core.composable.modifiers.border.greyBorder
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
internal fun StoriesSwitch(
    checked: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChanged: (Boolean) -> Unit,
) {
    // CenterStart has horizontal bias -1 and CenterEnd has 1, so the animated alignment glides
    // between them; halfway through, the bias is 0 and the thumb sits centred.
    val customAlignment by animateAlignmentAsState(
        targetAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart
    )
    // The 2 dp horizontal padding leaves 52 dp of inner width, so the aligned 24 dp thumb travels
    // 28 dp from end to end.
    Box(
        modifier = modifier
            .size(
                width = 56.dp,
                height = 32.dp,
            )
            .background(
                color = StoriesTheme.colors.white10,
                shape = RoundedCornerShape(16.dp),
            )
            .greyBorder(shape = RoundedCornerShape(16.dp))
            .padding(horizontal = 2.dp)
    ) {
        // Only the thumb takes taps, and each branch reports the opposite of checked; a tap on the
        // bare track does nothing.
        if (checked) {
            Image(
                painter = painterResource(R.drawable.button_bg_24),
                contentScale = ContentScale.FillBounds,
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .align(customAlignment)
                    .noRippleClickable { onCheckedChanged(false) }
            )
        } else {
            Box(
                modifier = Modifier
                    .align(customAlignment)
                    .size(24.dp)
                    .background(
                        color = StoriesTheme.colors.white10,
                        shape = CircleShape,
                    )
                    .greyBorder(shape = CircleShape)
                    .noRippleClickable { onCheckedChanged(true) }
            )
        }
    }
}

/**
 * The thumb's plain fill and border use alpha 0.1 * (1 - alpha), so they fade out while the
 * gradient layer fades in over the same 300 ms, and only one look shows at either end.
 */
@Composable
fun StoriesSwitchV2(
    checked: Boolean,
    onCheckedChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Анимация смещения thumb
    val thumbOffset by animateFloatAsState(
        targetValue = if (checked) 1f else 0f,
        animationSpec = tween(
            durationMillis = 300,
            easing = FastOutSlowInEasing
        ),
        label = "thumb_offset"
    )

    // Анимация альфы для градиента
    val alpha by animateFloatAsState(
        targetValue = if (checked) 1f else 0f,
        animationSpec = tween(300),
        label = "gradient_alpha"
    )

    // Keyed on checked and the callback so the lambda always reports the negation of the current
    // value; without the keys it would keep the first checked value and report the same result on
    // every tap.
    val onClick = remember(checked, onCheckedChanged) {
        {
            onCheckedChanged(!checked)
        }
    }

    // The whole track is clickable here. CenterStart pins the thumb to the left edge, and its x
    // offset is 4 + 24 * thumbOffset dp: 4 dp when off, 28 dp when on, which leaves 4 dp free on
    // the right of the 56 dp track, and 16 dp halfway through.
    Box(
        contentAlignment = Alignment.CenterStart,
        modifier = modifier
            .size(width = 56.dp, height = 32.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color.White.copy(alpha = 0.1f),
                        Color.White.copy(alpha = 0.075f)
                    )
                )
            )
            .border(
                width = 1.dp,
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color.White.copy(alpha = 0.1f),
                        Color.White.copy(alpha = 0f)
                    )
                ),
                shape = CircleShape
            )
            .clickable(onClick = onClick)
    ) {
        // Thumb (кружочек)
        Box(
            modifier = Modifier
                .offset(x = 4.dp + (24.dp * thumbOffset))
                .size(24.dp)
                .clip(CircleShape)
        ) {
            // Основной фон thumb
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.White.copy(alpha = 0.1f * (1f - alpha)),
                                Color.White.copy(alpha = 0f)
                            )
                        )
                    )
                    .border(
                        width = 1.dp,
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.White.copy(alpha = 0.1f * (1f - alpha)),
                                Color.White.copy(alpha = 0f)
                            )
                        ),
                        shape = CircleShape
                    )
            )

            // Градиентный слой
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(alpha)
                    .colorfulGradientBorder()
            )
        }
    }
}

/**
 * Two previews start in opposite states so both thumb looks show together.
 */
@Preview
@Composable
fun SwitcherPreview() {
    // Each switch needs its own remembered state; sharing one state would make both toggle at
    // once.
    val storiesSwitchState = remember { mutableStateOf(false) }
    val storiesSwitchColorfullState = remember { mutableStateOf(true) }
    Column(
        modifier = Modifier.padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        StoriesSwitch(
            checked = storiesSwitchState.value,
            onCheckedChanged = { storiesSwitchState.value = it }
        )
        StoriesSwitch(
            checked = storiesSwitchColorfullState.value,
            onCheckedChanged = { storiesSwitchColorfullState.value = it }
        )
    }
}

/**
 * Shows one switch inside StoriesAndroidTheme, and its trailing lambda overwrites the remembered
 * state with the reported value.
 */
@Composable
private fun StoriesSwitchPreview(
    modifier: Modifier = Modifier,
) {
    val storiesSwitchState = remember {
        mutableStateOf(false)
    }

    StoriesAndroidTheme {
        StoriesSwitch(checked = storiesSwitchState.value) {
            storiesSwitchState.value = it
        }
    }
}

/**
 * Animates each bias separately with the default spring and rebuilds a BiasAlignment from the two
 * animated values, so the alignment moves smoothly instead of jumping.
 */
@Composable
private fun animateAlignmentAsState(
    targetAlignment: Alignment,
): State<Alignment> {
    // Precondition: the target must be a BiasAlignment, or this cast throws ClassCastException;
    // CenterStart and CenterEnd pass.
    val alignmentParams = targetAlignment as BiasAlignment
    val horizontal by animateFloatAsState(
        targetValue = alignmentParams.horizontalBias, label = ""
    )
    val vertical by animateFloatAsState(
        targetValue = alignmentParams.verticalBias, label = ""
    )
    // The remember needs no keys: the derived state reads the delegated animation states on each
    // access, so it follows every animation frame without being rebuilt.
    return remember {
        derivedStateOf {
            BiasAlignment(
                horizontalBias = horizontal,
                verticalBias = vertical,
            )
        }
    }
}
