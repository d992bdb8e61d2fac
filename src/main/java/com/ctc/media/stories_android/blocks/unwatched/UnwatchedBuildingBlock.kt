/*
 * Shows a horizontal strip of unwatched projects as one building block of the main screen, and
 * shows nothing when there are no projects. Content collects the view model's screen state, draws
 * a header with the label between two dividers, and lays out one card per project in a LazyRow. A
 * tap on a card goes to the view model's eventHandler as UnwatchedEvent.ProjectClick. The block
 * also observes main screen primacy and passes only the gained-primacy signal on to the view
 * model.
 */
package com.ctc.media.stories_android.blocks.unwatched

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import coil3.compose.AsyncImage

import com.ctc.media.domain.features.unwatched.UnwatchedItem
import com.ctc.media.hypermedia.blocks.BuildingBlock
import com.ctc.media.sdk.projects.models.domain.TrackType
import com.ctc.media.sdk.utils.modifiers.debouncedClickableNoRipple
import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.HSpacer
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.screens.main.MainScreenPrimacyObserver
import com.ctc.media.stories_android.screens.main.views.fillWidthOfParent
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.designSystem

/**
 * Hands the view model and the optional block id to BuildingBlock, and implements
 * MainScreenPrimacyObserver so the main screen can report primacy changes to it.
 */
class UnwatchedBuildingBlock(
    private val viewModel: UnwatchedBlockViewModel,
    blockId: Int?,
) : BuildingBlock(viewModel, blockId), MainScreenPrimacyObserver {

    /**
     * Only forwards the signal, so any reaction to the main screen becoming primary lives in the
     * view model.
     */
    override fun parentBoneWasPrimacy() {
        viewModel.mainScreenIsPrimacy()
    }

    /**
     * Losing primacy is deliberately a no-op, so the view model hears only about gaining it.
     */
    override fun parentBoneWasNotPrimacy() {}

    @Composable
    override fun Content(modifier: Modifier) {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
        // the strip stops updating in the background and recomposes with the latest state on
        // return.
        val uiState = viewModel.uiScreenState.collectAsStateWithLifecycle()

        // The method reference serves as the remember key below, so the click lambdas are rebuilt
        // only when this reference changes.
        val eventHandler = viewModel::eventHandler

        // An empty project list emits no layout at all, so the block takes up no space on the
        // screen.
        if (uiState.value.projects.isNotEmpty()) {

            val unwatchedBlockModifier = modifier
                .fillWidthOfParent(16.dp)
                .padding(top = 8.dp, bottom = 8.dp)

            Column(
                modifier = unwatchedBlockModifier,
            ) {
                // Both dividers have weight 1f and split the leftover width equally, which keeps
                // the label centred between them.
                Row(
                    modifier = Modifier
                        .height(32.dp)
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    HorizontalDivider(
                        modifier = Modifier.weight(1f),
                        thickness = 1.dp,
                        color = StoriesTheme.colors.surfaceDivider
                    )

                    Text(
                        text = stringResource(R.string.unwatched).uppercase(),
                        color = StoriesTheme.colors.textSecondaryV2,
                        style = StoriesTheme.typography.headers_h3,
                    )

                    HorizontalDivider(
                        modifier = Modifier.weight(1f),
                        thickness = 1.dp,
                        color = StoriesTheme.colors.surfaceDivider
                    )
                }

                // Card width comes from the design system's column grid, using 2 columns on
                // tablets and 3 otherwise; the returned number is used as dp.
                val itemWidth = designSystem.widthFromColumnCount(
                    if (designSystem.isTablet) {
                        2
                    } else {
                        3
                    },
                )

                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentPadding = PaddingValues(
                        horizontal = 16.dp,
                        vertical = 8.dp
                    ),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {

                    // The remembered lambda gets the item as its argument instead of capturing it,
                    // so it depends only on eventHandler.
                    items(uiState.value.projects) { item ->

                        val onItemClick = remember(eventHandler) {
                            { unwatchedItem: UnwatchedItem ->
                                eventHandler(
                                    UnwatchedEvent.ProjectClick(
                                        item = unwatchedItem
                                    )
                                )
                            }
                        }

                        UnwatchedItem(
                            item = item,
                            modifier = Modifier.width(width = itemWidth.dp),
                            onClick = onItemClick,
                        )
                    }
                }
            }
        }
    }

    /**
     * Draws one 48dp tall rounded card: a cropped poster, then the title and an optional episode
     * line. A debounced tap without a ripple passes the whole item to onClick.
     */
    @Composable
    fun UnwatchedItem(
        item: UnwatchedItem,
        onClick: (UnwatchedItem) -> Unit,
        modifier: Modifier = Modifier,
    ) {
        Row(
            modifier = modifier
                .height(48.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(
                    color = StoriesTheme.colors.surfaceLighter,
                    shape = RoundedCornerShape(8.dp)
                )
                .debouncedClickableNoRipple { onClick(item) },
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // Uses the URL of the first resize. A missing gallery, a null resizes list or an empty
            // resizes list all leave the image model null.
            AsyncImage(
                model = item.imageGallery?.resizes?.firstOrNull()?.url,
                contentDescription = null,
                modifier = Modifier
                    .size(34.dp, 48.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop,
            )

            HSpacer(width = 8.dp)

            Column {

                // The title is uppercased and limited to two lines, and longer titles end in an
                // ellipsis.
                Text(
                    text = item.projectTitle.uppercase(),
                    color = StoriesTheme.colors.textSecondaryV2,
                    style = StoriesTheme.typography.body_t4,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )

                VSpacer(height = 8.dp)

                // The second line appears only when both numbers are present. A trailer shows the
                // trailer label instead of the numbers, even though the numbers are present.
                if (item.seriesNumber != null && item.seasonNumber != null) {
                    if (item.trackType == TrackType.TRAILER) {
                        Text(
                            text = stringResource(R.string.trailer).uppercase(),
                            color = StoriesTheme.colors.textPrimary,
                            style = StoriesTheme.typography.body_t4,
                        )
                    } else {
                        // The season goes into the format first and the series second. With season
                        // 2 and series 5, both are filled into profile_open_episodes_label in that
                        // order and the result is uppercased.
                        Text(
                            text = stringResource(
                                R.string.profile_open_episodes_label,
                                item.seasonNumber!!,
                                item.seriesNumber!!
                            ).uppercase(),
                            color = StoriesTheme.colors.textPrimary,
                            style = StoriesTheme.typography.body_t4,
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The block's code string is kept in the companion object, so it can be read without an
         * instance.
         */
        const val BLOCK_CODE = "INDIVIDUAL_SELECTION"
    }

}
