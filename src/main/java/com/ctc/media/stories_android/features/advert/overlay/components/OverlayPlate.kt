/*
 * Draws one line of text on a dark translucent rounded plate with a thin light border, which is
 * the look used for the advert overlay's labels; a preview renders it with a single label.
 */
package com.ctc.media.stories_android.features.advert.overlay.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
fun OverlayPlate(text: String, modifier: Modifier = Modifier) {
    // Order matters here: background and border come before padding, so both cover the 8dp inset,
    // and heightIn comes after it, so its 32dp minimum applies to the content, e.g. an empty or
    // short label still gives a plate at least 48dp tall.
    Box(
        modifier = modifier
            .background(
                color = StoriesTheme.colors.black45,
                shape = RoundedCornerShape(8.dp)
            )
            .border(
                1.dp,
                StoriesTheme.colors.white15,
                RoundedCornerShape(8.dp)
            )
            .padding(8.dp)
            .heightIn(32.dp),
        contentAlignment = Alignment.Center
    ) {
        // A single line with an ellipsis keeps long labels from growing the plate vertically, and
        // text past the available width is cut with an ellipsis.
        Text(
            text = text,
            style = StoriesTheme.typography.h2,
            color = StoriesTheme.colors.textPrimary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Preview
@Composable
private fun OverlayPlatePreview() {
    StoriesAndroidTheme {
        OverlayPlate("На сайт рекламодателя")
    }
}
