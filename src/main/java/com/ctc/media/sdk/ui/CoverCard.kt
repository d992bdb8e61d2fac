/*
 * Draws a poster-shaped cover image with rounded corners, optionally on top of a blurred,
 * half-transparent copy of itself and under a subscription badge. A centered Box stacks the layers
 * in drawing order: backdrop, main image, then the badge in the top-end corner. Coil loads the
 * image from the url and falls back to a placeholder drawable if loading fails.
 */
package com.ctc.media.sdk.ui

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.compose.SubcomposeAsyncImage
import coil3.request.ImageRequest
import com.ctc.media.sdk.R

/**
 * The width sizes both images, and the height follows from the 0.7 aspect ratio, so a 140 dp width
 * gives a 200 dp height.
 */
@Composable
fun CoverCard(
    modifier: Modifier = Modifier,
    url: String,
    title: String,
    width: Dp,
    showBadge: Boolean,
) {
    Box(
        modifier = modifier.clip(RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center
    ) {
        // Blurred backdrop only where the blur modifier is supported (Android 12+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Same width and ratio as the main image, so the blur sits behind it; the outer
            // rounded clip keeps the unbounded blur inside the box.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(url).build(),
                contentDescription = null,
                modifier = Modifier
                    .blur(128.dp, BlurredEdgeTreatment.Unbounded)
                    .alpha(0.5f)
                    .width(width)
                    .aspectRatio(0.7f)
            )
        }
        // The placeholder appears only in the error slot, cropped to fill the same 0.7-ratio
        // frame.
        SubcomposeAsyncImage(
            model = ImageRequest.Builder(LocalContext.current).data(url).build(),
            contentDescription = title,
            modifier = Modifier
                .width(width)
                .aspectRatio(0.7f)
                .clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop,
            error = {
                Image(
                    painterResource(R.drawable.placeholder),
                    contentDescription = title,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        )
        // The badge stays 40 dp whatever the card width.
        if (showBadge) {
            Image(
                painter = painterResource(R.drawable.subscription_badge),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.TopEnd)
            )
        }
    }
}
