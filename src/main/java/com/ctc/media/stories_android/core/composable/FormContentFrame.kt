/*
 * Draws rounded dark panels behind caller content. FormContentFrame layers the content over a
 * translucent rounded layer. The content sits in a gradient-filled box pushed down 1.5dp, so that
 * layer shows as a thin top rim. ContentFrame instead clips one box to a 16dp rounded shape and
 * adds a gradient border and a theme background.
 */
package com.ctc.media.stories_android.core.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
@Deprecated(
    message = "Must be deleted after redesign",
    replaceWith = ReplaceWith("FormContentFrameV2(modifier, content)"),
    level = DeprecationLevel.WARNING
)
fun FormContentFrame(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Bounding the height to the minimum intrinsic height lets the background box's fillMaxSize
    // match the content box's height, instead of the largest height the parent allows.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
    ) {
        Box(
            modifier = Modifier
                .padding(horizontal = 1.dp)
                .fillMaxSize()
                .background(Color(0x1AFFFFFF), RoundedCornerShape(24.dp))
        )

        // The 1.5dp top padding leaves the layer underneath visible along the top edge.
        Box(
            modifier = Modifier
                .padding(top = 1.5f.dp)
                .background(
                    brush = Brush.verticalGradient(listOf(Color(0xFF101010), Color(0xFF0D0D0D))),
                    shape = RoundedCornerShape(24.dp),
                )
        ) {
            content.invoke()
        }
    }
}

@Composable
fun ContentFrame(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Clipping first keeps the border and background inside the rounded corners. The gradient
    // spans only y=0 to 50px, and past that the border keeps the last color.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .border(1.dp,
                Brush.verticalGradient(
                    listOf(
                        Color(0x1AFFFFFF),
                        Color(0x00FFFFFF)
                    ),
                    0f,
                    50f
                ), RoundedCornerShape(16.dp)
            )
            .background(StoriesTheme.colors.white10)
    ) {
        content()
    }
}

@Preview
@Composable
private fun ContentFramePreview() {
    StoriesAndroidTheme {
        ContentFrame {
            Box(modifier = Modifier
                .height(400.dp)
                .fillMaxWidth())
        }
    }
}

@Preview
@Composable
private fun FormContentFramePreview() {
    // Unlike ContentFrame, this frame reads no theme colors, so no theme wrapper is needed.
    FormContentFrame {
        Box(modifier = Modifier
            .height(400.dp)
            .fillMaxWidth())
    }
}
