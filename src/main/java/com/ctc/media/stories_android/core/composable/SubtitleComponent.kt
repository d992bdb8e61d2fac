/*
 * Draws an optional subtitle as white, start-aligned theme text inside a rounded box with 8dp
 * padding, plus a preview. When the text is null, the box is still laid out but left empty and
 * transparent.
 */
package com.ctc.media.stories_android.core.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
fun SubtitleComponent(
    text: String?,
    modifier: Modifier = Modifier,
) {
    // A null text gives a transparent background. Any non-null text, even an empty string, gets
    // the theme's black25 colour.
    val color = text?.let { StoriesTheme.colors.black25 } ?: Color.Transparent
    Box(
        modifier = modifier
            .background(color = color, shape = RoundedCornerShape(8.dp))
            .padding(8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The padding is applied before this check, so null text still leaves an empty 16dp-square
        // box.
        text?.let {
            Text(
                text = it,
                color = StoriesTheme.colors.white,
                style = StoriesTheme.typography.subTitleV2,
                textAlign = TextAlign.Start,
            )
        }
    }
}

@Preview
@Composable
private fun SubtitleComponentPreview() {
    StoriesAndroidTheme {
        // Non-null text, so the preview shows the coloured background.
        SubtitleComponent(text = "text text text")
    }
}
