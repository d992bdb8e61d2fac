/*
 * Draws an optional caption in a rounded, translucent dark box with 8dp padding. For null text the
 * box stays in the layout with its padding but is transparent and empty.
 */
package com.ctc.media.sdk.projects.ui.overlay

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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
internal fun SubtitleComponent(
    text: String?,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default
) {
    // The tint is 25% opaque black only when text is present. Null gives a transparent background
    // instead of removing the Box, so the caller's modifier still sizes it.
    val background = if (text != null) Color.Black.copy(alpha = 0.25F) else Color.Transparent
    Box(
        modifier = modifier
            .background(background, RoundedCornerShape(8.dp))
            .padding(8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Null draws nothing. An empty string still shows the dark box.
        if (text != null) {
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopStart),
                textAlign = TextAlign.Start,
                style = style
            )
        }
    }

}
