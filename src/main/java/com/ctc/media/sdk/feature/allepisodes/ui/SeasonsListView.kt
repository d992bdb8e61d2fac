/*
 * Renders a horizontally scrolling row of season tabs, styled by the seasons view customization
 * read from LocalEpisodesSettings, and adds a preview of that row. The caller owns the selection:
 * a tap reports the tab's list position through onSeasonClick, and the caller passes it back as
 * activeIndex. That new value restyles the tabs and reruns the scrolling effect. The preview
 * closes this loop with local int state and overrides the customization through
 * CompositionLocalProvider.
 */
package com.ctc.media.sdk.feature.allepisodes.ui

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ctc.media.sdk.R
import com.ctc.media.sdk.feature.allepisodes.feature.EpisodesFeatureSettings
import com.ctc.media.sdk.feature.allepisodes.feature.LocalEpisodesSettings
import com.ctc.media.sdk.feature.allepisodes.feature.SeasonVO
import com.ctc.media.sdk.feature.allepisodes.feature.customization.EpisodesCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.SeasonsViewCustomization
import com.ctc.media.sdk.utils.modifiers.noRippleClickable

/**
 * Horizontal list of season tabs; the tab at [activeIndex] is drawn as selected
 * and scrolled towards the center of the row.
 */
@Composable
fun SeasonsListView(
    seasons: List<SeasonVO>,
    onSeasonClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    activeIndex: Int = 0,
) {
    // The LaunchedEffect and the LazyRow share this state: the effect reads its layout info and
    // drives its scrolling.
    val listState = rememberLazyListState()
    val settings = LocalEpisodesSettings.current

    val seasonsViewCustomization = settings.customization.seasonsViewCustomization

    // Keyed on activeIndex, so it runs on first composition and again on each change. A new value
    // cancels a scroll animation still running and starts over.
    LaunchedEffect(activeIndex) {
        // Try to center: if item is already visible, scroll by the pixel delta to its center,
        // otherwise scroll to the item.
        val visible = listState.layoutInfo.visibleItemsInfo
        val targetInfo = visible.firstOrNull { it.index == activeIndex }
        if (targetInfo != null) {
            // For example, with viewportEndOffset 1000, an item at offset 700 and size 200 has its
            // center at 800, so the row scrolls by 300 px.
            val viewportCenter = listState.layoutInfo.viewportEndOffset / 2
            val itemCenter = targetInfo.offset + targetInfo.size / 2
            listState.animateScrollBy((itemCenter - viewportCenter).toFloat())
        } else {
            // When the item is not among the visible items, it is scrolled to, not centered; a
            // later change of activeIndex can center it once it is visible.
            listState.animateScrollToItem(activeIndex)
        }
    }

    LazyRow(
        modifier = modifier
            .fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 32.dp),
        horizontalArrangement = Arrangement.spacedBy(seasonsViewCustomization.seasonsListSpacing),
    ) {
        // The item value is ignored and seasons[index] is read instead; selection compares
        // positions, not seasonID.
        itemsIndexed(seasons) { index, _ ->
            val isSelected = index == activeIndex
            val style = if (isSelected) seasonsViewCustomization.selectedSeasonTextStyle else seasonsViewCustomization.unselectedSeasonTextStyle
            Box(
                modifier = Modifier
                    .noRippleClickable { onSeasonClick(index) },
                contentAlignment = Alignment.Center
            ) {
                // The background is a composable slot from the customization. matchParentSize
                // makes it take the label box's size without adding to the tab's measured size.
                val background = if (isSelected) seasonsViewCustomization.selectedSeasonBox else seasonsViewCustomization.unselectedSeasonBox
                background(Modifier.matchParentSize())
                // The minimum height and the horizontal padding set the tab's size around the
                // label.
                Box(
                    modifier = Modifier
                        .heightIn(min = 40.dp)
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.Center,

                ) {
                    // The season_number string resource is formatted with the season's number, not
                    // with its list position.
                    Text(
                        text = stringResource(id = R.string.season_number, seasons[index].seasonNumber),
                        style = style
                    )
                }
            }
        }
    }
}

@Preview(showBackground = false)
@Composable
private fun SeasonListViewPreview() {
    // Builds twelve seasons numbered 0 to 11. Odd ones get seasonID 100000 * i, for example 300000
    // for i = 3.
    val seasons = (0..11).map { i ->
        SeasonVO(seasonNumber = i, seasonID = if (i % 2 == 0) i else 100000 * i, episodes = emptyList())
    }
    // Remembered so a tap survives recomposition; reading intValue below makes the preview
    // recompose when it changes.
    val selectedIndex = remember { mutableIntStateOf(0) }

    val baseSettings = EpisodesFeatureSettings.DEFAULT
    val baseCustomization = EpisodesCustomization()

    // Replaces only the seasons view customization. Both text styles are white and both boxes are
    // empty, so selected and unselected tabs look the same here.
    CompositionLocalProvider(
        LocalEpisodesSettings provides baseSettings.copy(
            customization = baseCustomization.copy(
                seasonsViewCustomization = SeasonsViewCustomization(
                    selectedSeasonTextStyle = TextStyle.Default.copy(color = Color.White),
                    unselectedSeasonTextStyle = TextStyle.Default.copy(color = Color.White),
                    selectedSeasonBox = { Box(modifier = Modifier) },
                    unselectedSeasonBox = { Box(modifier = Modifier) },
                )
            )
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            SeasonsListView(
                seasons = seasons,
                onSeasonClick = { i -> selectedIndex.intValue = i },
                activeIndex = selectedIndex.intValue
            )
        }
    }
}
