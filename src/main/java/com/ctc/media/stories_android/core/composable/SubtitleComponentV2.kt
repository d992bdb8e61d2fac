/*
 * Renders a subtitle string as start-aligned text on a translucent, rounded background, in two
 * forms. The first is called from inside a parent Box: it draws nothing for a null subtitle and
 * places itself at the parent's bottom-start with fixed margins. The second takes its placement
 * from the caller's modifier and always emits its container, turning the background transparent
 * when there is no subtitle. Both use the same theme colour and Inter text style.
 */
package com.ctc.media.stories_android.core.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.ui.theme.interFontFamily

@Composable
fun BoxScope.SubtitleComponent(
    subtitle: String?, modifier: Modifier = Modifier
) {
    // A null subtitle emits nothing, so nothing takes up space in the parent.
    subtitle?.let {
        // Modifier order matters here. The paddings before background act as outer margins: 154dp
        // above the parent's bottom, 16dp at the start and 58dp at the end. The widthIn then caps
        // the drawn background at 565dp, and the 8dp padding after background sits inside it.
        Box(
            modifier = Modifier
                .padding(bottom = 154.dp)
                .padding(start = 16.dp, end = 58.dp)
                .widthIn(max = 565.dp)
                .background(
                    StoriesTheme.colors.black.copy(alpha = 0.25f),
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(8.dp)
                .align(Alignment.BottomStart),
            contentAlignment = Alignment.TopStart
        ) {
            // fillMaxWidth makes the text span the box up to that cap, so long subtitles wrap at
            // the box edge.
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopStart),
                color = StoriesTheme.colors.subtitleTextColor,
                textAlign = TextAlign.Start,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W600,
                    fontFamily = interFontFamily,
                    lineHeight = 20.sp,
                )
            )
        }
    }
}

@Composable
fun SubtitleComponent2(
    subtitle: String?, modifier: Modifier = Modifier
) {
    // The Box is emitted even for a null subtitle, so its 8dp padding still takes up layout space
    // behind a transparent background.
    Box(
        modifier = modifier
            .background(
                subtitle?.let { StoriesTheme.colors.black25 } ?: Color.Transparent,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Only the text depends on the subtitle.
        subtitle?.let {
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopStart),
                color = StoriesTheme.colors.subtitleTextColor,
                textAlign = TextAlign.Start,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W600,
                    fontFamily = interFontFamily,
                    lineHeight = 20.sp,
                )
            )
        }
    }
}
