/*
 * Supplies every EmptyContentScreenType case to EmptyContentScreenPreview, so the preview tool
 * renders one screen per value, and a new case must be listed here to be previewed.
 */
package com.ctc.media.stories_android.core.composable.emptycontent

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

class EmptyScreenPreviewParameterProvider : PreviewParameterProvider<EmptyContentScreenType> {
    override val values: Sequence<EmptyContentScreenType> =
        sequenceOf(
            EmptyContentScreenType.Favorites,
            EmptyContentScreenType.Likes,
            EmptyContentScreenType.History,
            EmptyContentScreenType.OpenedEpisodes,
            EmptyContentScreenType.Transactions
        )
}
