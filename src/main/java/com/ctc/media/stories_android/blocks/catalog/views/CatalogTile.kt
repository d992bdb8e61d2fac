/*
 * Draws one catalog project as a clickable column. The column holds a cover that loads
 * asynchronously, cropped to a fixed portrait ratio with rounded corners, and then the project
 * name in at most two lines. Tapping anywhere on the column passes the project's deepLink to
 * onClick. A preview shows one tile at a fixed size.
 */
package com.ctc.media.stories_android.blocks.catalog.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.ctc.media.sdk.models.ContentType
import com.ctc.media.stories_android.blocks.projects.models.ProjectVM
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.ui.theme.StoriesTheme

/**
 * This is the cover's width divided by its height. A 118dp-wide tile gets a cover about 168.6dp
 * tall (118 / 0.7).
 */
private const val posterAspectRatio = 0.7f

@Composable
fun CatalogTile(
    project: ProjectVM,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier.clickable { onClick(project.deepLink) }
    ) {
        // Crop fills the ratio box and trims any overflow. The null contentDescription leaves the
        // image out of accessibility, and the title text carries the name.
        AsyncImage(
            model = project.coverUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(posterAspectRatio)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop,
        )
        VSpacer(4)
        // Longer names are cut with an ellipsis after the second line.
        Text(
            text = project.projectName,
            style = StoriesTheme.typography.h2,
            color = StoriesTheme.colors.textPrimary,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Preview
@Composable
private fun CatalogTilePreview() {
    val tile = ProjectVM(
        1,
        "Жесткий челябинск из новосибирска",
        "",
        emptyList(),
        "",
        1,
        ContentType.SVOD,
    )
    // At 118 by 228dp, the cover takes about 168.6dp, which leaves roughly 59dp for the spacer and
    // the title.
    CatalogTile(
        project = tile,
        onClick = {},
        modifier = Modifier.size(width = 118.dp, height = 228.dp)
    )
}
