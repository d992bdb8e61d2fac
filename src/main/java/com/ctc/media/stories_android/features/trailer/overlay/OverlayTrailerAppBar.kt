/*
 * Draws a single-row overlay header for a trailer: a back icon that calls the caller's onBack, the
 * given title in white, and a fixed trailer label at the end. The caller controls placement
 * through modifier, which is applied to the row together with full width.
 */
package com.ctc.media.stories_android.features.trailer.overlay

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.unit.sp
import com.ctc.media.sdk.utils.HSpacer
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
fun OverlayTrailerAppBar(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The whole icon is the tap target, and tapping it only calls onBack; navigation itself is
        // left to the caller.
        Image(
            painter = painterResource(R.drawable.ic_back_v2),
            contentDescription = null,
            modifier = Modifier.clickable { onBack() }
        )
        HSpacer(8)
        // weight(1f) makes the row measure the icon, both spacers and the label first, then gives
        // the title all remaining width, so a long title is limited to that space instead of
        // pushing the label out of the row.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = Color.White,
            style = StoriesTheme.typography.headers_h2
        )
        HSpacer(8)
        // The label keeps its own width and uses Roboto Mono at variable weight 600, which takes
        // effect only where variable fonts are supported (API 26+). Its color appears both as a
        // parameter and in the style, and the parameter wins; both are White.
        Text(
            text = stringResource(R.string.trailer_title),
            color = Color.White,
            style = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = FontFamily(
                    Font(
                        resId = R.font.roboto_mono,
                        variationSettings = FontVariation.Settings(
                            FontVariation.weight(600)
                        )
                    )
                ),
                lineHeight = 24.sp
            ),
        )
    }
}
