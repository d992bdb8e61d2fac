/*
 * Draws a clickable, rounded project poster: an image chosen from the project's gallery for the
 * design-system column width, a placeholder drawable when none is chosen, and a subscription badge
 * in the top-right corner for SVOD content. ProjectTile fixes the tile width to that column width,
 * and the image's aspect ratio sets its height. ProjectTileV2 fills the parent's width, puts the
 * aspect ratio on the whole box, and uses the column width only to pick the image.
 */
package com.ctc.media.stories_android.blocks.projects.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.ctc.media.sdk.models.ContentType
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.blocks.projects.models.ProjectVM
import com.ctc.media.stories_android.core.composable.modifiers.debouncedClickable
import com.ctc.media.stories_android.core.ext.chooseImage
import com.ctc.media.stories_android.uikit.StoriesDesignSystem
import com.ctc.media.stories_android.uikit.designSystem

/**
 * Tablets get a column count of 2 and other devices 3, and that count is passed to
 * widthFromColumnCount.
 */
private fun posterColumn(isTablet: Boolean): Int = if (isTablet) 2 else 3

private fun posterWidth(designSystem: StoriesDesignSystem): Int {
    return designSystem.widthFromColumnCount(posterColumn(designSystem.isTablet))
}

/**
 * Width divided by height, so a 140 dp wide poster is 200 dp tall.
 */
private const val posterAspectRatio = 0.7f

@Composable
fun ProjectTile(project: ProjectVM, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val posterWidth = posterWidth(designSystem).dp
    val layoutModifier = modifier
        .width(posterWidth)
        .clip(RoundedCornerShape(8.dp))
        .debouncedClickable(onClick = remember(onClick) {
            {
                onClick()
            }
        })
    Box(modifier = layoutModifier, contentAlignment = Alignment.TopStart) {
        // If chooseImage gives null, or an image with a null url, the model falls back to the
        // placeholder resource id, which AsyncImage accepts as a model.
        val imageUrl = project.gallery
            .chooseImage(imageWidth = posterWidth)
            ?.url
            ?: R.drawable.placeholder
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(posterAspectRatio),
            contentScale = ContentScale.Crop
        )
        // The badge is drawn after the poster, so it sits on top of it, 40 dp square in the
        // top-right corner.
        if (project.contentType == ContentType.SVOD) {
            Image(painter = painterResource(R.drawable.subscription_badge),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.TopEnd)
            )
        }
    }
}

@Composable
fun ProjectTileV2(project: ProjectVM, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Here the width is used only to choose the image; the tile's own size comes from the parent
    // and the aspect ratio.
    val posterWidth = posterWidth(designSystem).dp
    val layoutModifier = modifier
        .fillMaxWidth()
        .aspectRatio(posterAspectRatio)
        .clip(RoundedCornerShape(8.dp))
        .debouncedClickable(onClick = remember(onClick) {
            {
                onClick()
            }
        })
        Box(modifier = layoutModifier, contentAlignment = Alignment.TopStart) {
            val imageUrl = project.gallery
                .chooseImage(imageWidth = posterWidth)
                ?.url
                ?: R.drawable.placeholder
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            if (project.contentType == ContentType.SVOD) {
                Image(painter = painterResource(R.drawable.subscription_badge),
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .align(Alignment.TopEnd)
                )
            }
        }
}

@Preview
@Composable
private fun ProjectTilePreview() {
    // With an empty gallery the preview shows the placeholder, and the AVOD type leaves out the
    // badge.
    val project = ProjectVM(
        widgetId = 0,
        projectName = "Жесткий челябинск из новосибирска",
        deepLink = "",
        gallery = emptyList(),
        coverUrl = "",
        contentType = ContentType.AVOD
    )
    ProjectTile(
        project = project, onClick = {}
    )
}
