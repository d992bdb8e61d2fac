/*
 * Draws a tappable project poster: a cropped gallery image filling a rounded box that is 0.7 times
 * as wide as it is tall, with an optional 40dp icon in the top-right corner. A column count, set
 * by the tablet flag, is turned into a width by the design system, and that width picks which
 * gallery image to load. If no image is chosen, a placeholder drawable is loaded instead.
 */
package com.ctc.media.sdk.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.ctc.media.sdk.R
import com.ctc.media.sdk.favorites.models.domain.ProjectVM
import com.ctc.media.sdk.ui.DesignSystem
import com.ctc.media.sdk.utils.chooseImage

/**
 * Width divided by height, so a 100dp-wide tile is about 143dp tall.
 */
private const val posterAspectRatio = 0.7f

private fun posterWidth(designSystem: DesignSystem): Int =
    designSystem.widthFromColumnCount(posterColumn(designSystem.isTablet))

@Composable
fun ProjectTileV2(
    project: ProjectVM,
    designSystem: DesignSystem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = null,
) {
    // Only used to pick the image resolution; the tile's real width comes from fillMaxWidth.
    val cardWidth = posterWidth(designSystem).dp

    // Clip comes before clickable, so the touch feedback also stays inside the rounded corners.
    val tileModifier =
        modifier
            .fillMaxWidth()
            .aspectRatio(posterAspectRatio)
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClick() }

    Box(
        modifier = tileModifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // コンテンツ画像
        AsyncImage(
            model = chooseImage(project.gallery, cardWidth)?.url ?: R.drawable.placeholder,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        // アイコン
        iconRes?.let {
            // This comes after AsyncImage in the Box, so it is drawn on top of the image.
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier =
                    Modifier
                        .size(40.dp)
                        .align(Alignment.TopEnd),
            )
        }
    }
}

// タブレットは 2 カラム、それ以外は 3 カラム
private fun posterColumn(isTablet: Boolean): Int {
    if (isTablet) {
        return 2
    }
    return 3
}
