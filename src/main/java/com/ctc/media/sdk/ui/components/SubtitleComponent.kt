/*
 * Draws one subtitle line in a padded box with rounded corners. The box always keeps its 8dp
 * padding. Only a non-null text gets the translucent black background and the Text itself; with
 * null the background is transparent. The text is left-aligned, fills the width and uses the text
 * style from the given subtitle settings.
 */
package com.ctc.media.sdk.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.feed.feature.OverlaySubtitleSettings

@Composable
fun SubtitleComponent2(
    text: String?,
    style: OverlaySubtitleSettings,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .background(
                color = if (text != null) Color.Black.copy(alpha = 0.25f) else Color.Transparent,
                RoundedCornerShape(8.dp)
            )
            .padding(8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // An empty string is not null, so it still gets the dark background, just with no visible
        // words.
        if (text != null) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopStart),
                text = text,
                textAlign = TextAlign.Start,
                style = style.textStyle
            )
        }
    }
}
