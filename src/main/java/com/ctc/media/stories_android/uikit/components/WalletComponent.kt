/*
 * Draws a coin icon next to an amount inside a rounded pill whose look is driven by one progress
 * value: at 0 it is a small chip with a faint background and border, at 1 a large borderless
 * figure with the coin raised. Every size, offset and alpha is derived from progress with lerp,
 * and the two previews render those two ends.
 */
package com.ctc.media.stories_android.uikit.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.HSpacer
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.components.playeractions.coloredShadow
import kotlin.math.roundToInt

@Composable
internal fun AnimatedCoinsAmount(
    modifier: Modifier = Modifier,
    amount: String,
    progress: Float,
) {
    // Each value below runs linearly from its progress-0 value to its progress-1 value, and lerp
    // does not clamp, so progress outside 0..1 extrapolates. At progress 0.5 the text is 44sp, the
    // coin sits 7dp up, the start padding is 4dp and the coin-to-text gap is 12dp.
    val borderAlpha = lerp(0.05f, 0f, progress)
    val fontSize = lerp(24f, 64f, progress).roundToInt()
    val coinOffset = (-lerp(0f, 14f, progress).roundToInt()).dp
    val horizontalPadding = lerp(8f, 0f, progress).roundToInt().dp
    val startPadding = lerp(8f, 16f, progress).roundToInt().dp
    // The target is the faint white only when 1 - progress equals exactly 1, that is at progress
    // 0. Any other progress targets transparent, and animateColorAsState fades between the two
    // instead of switching at once.
    val borderColor by animateColorAsState(
        targetValue = if (lerp(1f, 0f, progress) == 1f) {
            Color(0x0DFFFFFF)
        } else {
            Color(0x00FFFFFF)
        }
    )
    // The background alpha fades with progress, while the border is a vertical gradient from the
    // animated color to transparent, so it is strongest along the top edge.
    Row(
        modifier = modifier
            .background(Color.White.copy(alpha = borderAlpha), RoundedCornerShape(32.dp))
            .border(
                width = 1.dp,
                brush = Brush.verticalGradient(
                    listOf(
                        borderColor,
                        Color(0x00FFFFFF)
                    )
                ),
                shape = RoundedCornerShape(32.dp)
            )
            .padding(start = horizontalPadding, top = 8.dp, end = 16.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The negative offset raises the coin by up to 14dp at full progress. Offset does not
        // change the measured size, so the row keeps its height.
        Image(
            painter = painterResource(R.drawable.coin),
            contentDescription = null,
            modifier = Modifier
                .offset(y = coinOffset)
                .size(24.dp)
                .coloredShadow(
                    color = Color(0xFFFFC800),
                    alpha = 0.5f,
                    shadowRadius = 40.dp
                ),
        )
        // The gap between coin and amount widens from 8dp to 16dp.
        HSpacer(startPadding)
        Text(
            text = amount,
            fontSize = fontSize.sp,
            style = StoriesTheme.typography.digits_d1
        )
    }
}

/**
 * Preview at progress 0, the small end of the range.
 */
@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun AnimatedCoinsAmountSmallPreview() {
    AnimatedCoinsAmount(
        amount = "1038",
        progress = 0f
    )
}

/**
 * Preview at progress 1, the large end of the range.
 */
@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun AnimatedCoinsAmountLargePreview() {
    AnimatedCoinsAmount(
        amount = "1038",
        progress = 1f
    )
}
