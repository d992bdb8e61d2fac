/*
 * Lays out one row of catalog project tiles. It hands GridLineComponent a slot count of 3 and a
 * builder that draws a CatalogTile for the project at each slot index, passing tile taps and their
 * deep links up to onClick. A preview feeds it three projects.
 */
package com.ctc.media.stories_android.blocks.catalog.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.models.ContentType
import com.ctc.media.stories_android.blocks.projects.models.ProjectVM
import com.ctc.media.stories_android.uikit.components.GridLineComponent

/** Линия тайлов. */
@Composable
fun CatalogProjectLine(
    projects: List<ProjectVM>,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The builder looks projects up by slot index, and getOrNull makes a slot past the end of the
    // list draw nothing. For example, with two projects, index 2 gives null and that slot stays
    // blank.
    GridLineComponent(
        count = 3,
        itemContent = {i ->
            val tile = projects.getOrNull(i)
            if (tile != null) {
                // A bare Modifier is passed, so the caller's modifier sizes only the whole line
                // and not each tile. The click lambda forwards the deep link unchanged.
                CatalogTile(
                    project = tile,
                    onClick = { deeplink -> onClick(deeplink) },
                    modifier = Modifier,
                )
            }
        },
        modifier = modifier,
        horizontal = Arrangement.spacedBy(8.dp),
    )
}

@Preview
@Composable
private fun CatalogProjectPreview() {
    // The titles run from short to longer than two lines, so the preview shows wrapping and
    // ellipsis side by side in a full row.
    val projects = listOf(
        ProjectVM(
            1,
            "Test name",
            "",
            emptyList(),
            "",
            contentType = ContentType.SVOD,
        ),
        ProjectVM(
            2,
            "Test name with very long title",
            "",
            emptyList(),
            "",
            contentType = ContentType.AVOD,
        ),
        ProjectVM(
            3,
            "Test name with title more than two lines and something more",
            "",
            emptyList(),
            "",
            contentType = ContentType.AVOD,
        ),

    )
    CatalogProjectLine(
        projects = projects,
        onClick = {},
        modifier = Modifier.fillMaxWidth()
    )
}
