/*
 * Draws a circular radio control in Compose: a stroked ring whose color fades between the selected
 * and unselected tints, and a filled center dot that scales from zero to full size when selected.
 * Both animations follow the selected flag with the same tween length. Tapping the control calls
 * onClick with no ripple or press highlight. A preview renders one selected and one unselected
 * instance stacked vertically.
 */
package com.ctc.media.sdk.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.utils.VSpacer

@Composable
fun StoriesRadioButton(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    buttonSize: Dp = 24.dp,
    strokeWidth: Dp = 2.dp,
    selectedColor: Color = Color(0xFFF62340),
    unselectedColor: Color = Color(0x33FFFFFF),
    dotColor: Color = Color.White
) {
    // Shared by both tweens, so the ring color fade and the dot growth start and finish together,
    // in milliseconds.
    val animDuration = 150

    val outerColorAnim by animateColorAsState(
        targetValue = if (selected) selectedColor else unselectedColor,
        animationSpec = tween(animDuration),
        label = "radioColor"
    )

    val innerScaleAnim by animateFloatAsState(
        targetValue = if (selected) 1f else 0f,
        animationSpec = tween(animDuration),
        label = "dotScale"
    )

    // Remembered so the same source survives recomposition; together with indication set to null,
    // the tap gives no visual press feedback.
    val interactionSource = remember { MutableInteractionSource() }

    // Size, clip and click handling are appended after the caller's modifier, so anything the
    // caller passes is applied before them.
    val baseModifier = modifier
        .size(buttonSize)
        .clip(CircleShape)
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            role = Role.RadioButton,
            onClick = onClick
        )

    Box(
        modifier = baseModifier,
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val stroke = Stroke(width = strokeWidth.toPx())
            // The stroke is centred on the circle's path, so half its width is subtracted: with
            // 24dp and 2dp the radius is 11dp and the ring reaches the 12dp edge exactly.
            val radius = (buttonSize.toPx() - strokeWidth.toPx()) / 2
            drawCircle(
                color = outerColorAnim,
                radius = radius,
                style = stroke
            )
        }

        // The dot is a quarter of buttonSize, 6dp by default; scale 0 hides it completely while
        // unselected.
        Canvas(modifier = Modifier
            .size(buttonSize / 4)
            .scale(innerScaleAnim)
        ) {
            // minDimension keeps the dot round even if its canvas is not square.
            drawCircle(
                color = dotColor,
                radius = size.minDimension / 2
            )
        }
    }
}

@Preview
@Composable
private fun CustomRadioButtonPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        StoriesRadioButton(
            selected = true,
            onClick = {}
        )

        // Separates the two previewed states.
        VSpacer(12.dp)

        StoriesRadioButton(
            selected = false,
            onClick = {}
        )
    }
}
