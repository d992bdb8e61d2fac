/*
 * Draws a rounded cover card whose image is cropped to a 0.7 width-to-height ratio, stacked over a
 * blurred, half-transparent copy of the same image on Android 12 and above. If the image fails to
 * load, a placeholder showing the title is composed instead. When showBadge is true, a
 * subscription badge is drawn in the top-end corner. Box stacks its children in call order, so
 * backdrop, cover and badge are layered bottom to top.
 */
package com.ctc.media.stories_android.core.composable.image

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.compose.SubcomposeAsyncImage
import coil3.request.ImageRequest
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.uikit.components.CoverPlaceholder

@Composable
fun CoverCard(
    modifier: Modifier = Modifier,
    url: String,
    title: String,
    width: Dp,
    showBadge: Boolean,
) {
    // The outer 8 dp clip trims the backdrop's unbounded blur so it cannot spill outside the card.
    Box(
        modifier = modifier.clip(RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center
    ) {
        // Blurred backdrop; blur is only supported from Android 12
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The backdrop matches the cover's size, so a width of 100 dp gives a height of about
            // 142.9 dp (100 / 0.7). The Unbounded edge treatment lets the 128 dp blur spread past
            // the image's own edges.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(url)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .blur(
                        radius = 128.dp,
                        edgeTreatment = BlurredEdgeTreatment.Unbounded
                    )
                    .alpha(0.5f)
                    .width(width)
                    .aspectRatio(0.7f)
            )
        }

        // SubcomposeAsyncImage is used so the error state can be a composable showing the title
        // rather than a painter.
        SubcomposeAsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(url)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .width(width)
                .aspectRatio(0.7f)
                .clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop,
            error = {
                CoverPlaceholder(text = title)
            }
        )

        // The badge is placed last so it stays on top of the cover, pinned 40 dp square to the
        // Box's top-end corner.
        if (showBadge) {
            Image(
                painter = painterResource(id = R.drawable.subscription_badge),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.TopEnd)
            )
        }
    }
}
