/*
 * Renders the likes screen in Compose. LikeScreenContent collects the state's allItems flow and
 * sends Event.Init once. It then shows either an empty-state column or a scrolling list of liked
 * project sections. Layout values come from the LocalLikesSettings composition local: safe area,
 * scroll state, design system and customization. Each section pairs a tappable project cover with
 * a horizontal row of track covers, and taps go back out as Event.GoToTrack through onEvent. A
 * null list means nothing has arrived yet, and the customization loader is drawn on top.
 */
package com.ctc.media.sdk.likes.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.ctc.media.sdk.R
import com.ctc.media.sdk.favorites.models.domain.ProjectSection
import com.ctc.media.sdk.likes.LikeScreenContract.Event
import com.ctc.media.sdk.likes.LikeScreenContract.State
import com.ctc.media.sdk.likes.feature.LocalLikesSettings
import com.ctc.media.sdk.models.ContentType
import com.ctc.media.sdk.utils.HSpacer
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.sdk.utils.chooseImage

@Composable
fun LikeScreenContent(
    modifier: Modifier = Modifier,
    state: State = State(),
    onEvent: (Event) -> Unit = {},
) {
    // The null initial value tells "not yet emitted" apart from "emitted but empty". Null shows
    // the loader, while an empty list shows the empty state.
    val allItems by state.allItems.collectAsState(initial = null)
    val settings = LocalLikesSettings.current
    // The constant key makes the effect run once when this composable enters composition, not on
    // every recomposition. It runs again only if the composable leaves composition and comes back.
    LaunchedEffect(key1 = "Init", block = { onEvent(Event.Init) })

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        when {
            // Only a non-null empty list picks the empty state. While loading, null falls through
            // to else, so FilledLikeScreenContent gets null, draws no rows, and the loader
            // overlays it.
            allItems?.isEmpty() == true -> EmptyLikeScreenContent(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(settings.safeArea)
            )

            else -> FilledLikeScreenContent(allItems, onEvent)
        }

        // This is placed after the content inside the Box, so the loader draws above it, centred.
        if (allItems == null) settings.customization.loader(Modifier.align(Alignment.Center))
    }
}

@Composable
private fun FilledLikeScreenContent(
    list: List<ProjectSection>?,
    onEvent: (Event) -> Unit
) {
    val settings = LocalLikesSettings.current
    // The design system's width for two columns, in dp, sizes each project cover and is also
    // passed to chooseImage to pick a resize.
    val cellWidth = settings.designSystemProvider().widthFromColumnCount(2).dp
    val safeArea = settings.safeArea
    val layoutDirection = LocalLayoutDirection.current
    // Navigation-bar padding is applied before verticalScroll and the safe-area padding after it.
    // The safe-area insets therefore sit inside the scrolled content and move with it. The scroll
    // state comes from settings, so the position is held outside this composable.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .verticalScroll(settings.scrollState)
            .padding(
                start = safeArea.calculateStartPadding(layoutDirection),
                top = safeArea.calculateTopPadding(),
                end = safeArea.calculateEndPadding(layoutDirection),
                bottom = safeArea.calculateBottomPadding()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        list?.forEachIndexed { index, section ->
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // aspectRatio is width over height, so height is cellWidth / 0.7. For example, a
                // 140dp cell is 200dp tall.
                Box(
                    modifier = Modifier
                        .width(cellWidth)
                        .aspectRatio(0.7f)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable {
                            // The project cover sends its deep link as a string with true, while
                            // track covers below send false.
                            onEvent(Event.GoToTrack(section.projecDeepLink.toString(), true))
                        },
                    contentAlignment = Alignment.TopStart
                ) {

                    // The placeholder drawable is used whenever the gallery, its resizes, the
                    // chosen image or its url is null.
                    AsyncImage(
                        model = section
                            .projectGallery
                            ?.resizes
                            ?.chooseImage(cellWidth)
                            ?.url ?: R.drawable.placeholder,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize()
                    )

                    // The badge is drawn only for SVOD content, in the top-end corner over the
                    // cover image.
                    if (section.contentType == ContentType.SVOD)
                        Image(
                            painter = painterResource(id = R.drawable.subscription_badge),
                            contentDescription = null,
                            modifier = Modifier
                                .size(40.dp)
                                .align(Alignment.TopEnd)
                        )
                }


                LazyRow(
                    modifier = Modifier.Companion.then(settings.customization.contentCustomization.fadeModifier),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The item count is the number of tracks. Index i reads the same track for
                    // both the cover and its click.
                    items(section.tracks.size) { i ->
                        if (i == 0) HSpacer(8.dp)
                        TrackCover(section.tracks[i]) {
                            onEvent(Event.GoToTrack(section.tracks[i].deepLink, false))
                        }
                    }
                }

            }

            // A divider goes between sections but not after the last one. With three sections,
            // dividers follow indexes 0 and 1 only.
            if (index != list.size - 1) HorizontalDivider(
                modifier = Modifier.Companion.padding(
                    start = 16.dp,
                    top = 8.dp,
                    end = 16.dp,
                    bottom = 24.dp
                ),
                color = settings.customization.contentCustomization.dividerColor
            )

        }
    }

}

@Composable
private fun EmptyLikeScreenContent(modifier: Modifier = Modifier) {
    val settings = LocalLikesSettings.current
    // The empty-state frame spans 4 design-system columns on tablets and 6 otherwise. The icon,
    // title and description share this width, so the texts wrap and centre within it.
    val frameWidth = settings
        .designSystemProvider()
        .let { it.widthFromColumnCount(if (it.isTablet) 4 else 6) }
        .dp
    Column(
        modifier = modifier.width(frameWidth),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Image(
            painter = painterResource(settings.customization.emptyContentCustomization.iconResId),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            contentScale = ContentScale.FillBounds
        )
        // This spacing separates the icon from the title. The two texts below follow each other
        // with no gap.
        VSpacer(16)
        Text(
            text = stringResource(R.string.likes_empty_state_title),
            modifier = Modifier.width(frameWidth),
            textAlign = TextAlign.Center,
            style = settings.customization.emptyContentCustomization.titleTextStyle
        )
        Text(
            text = stringResource(R.string.likes_empty_state_desc),
            modifier = Modifier.width(frameWidth),
            textAlign = TextAlign.Center,
            style = settings.customization.emptyContentCustomization.descriptionTextStyle
        )
    }

}

/**
 * The preview shows only the empty state. No settings provider is set up here, so it renders with
 * whatever LocalLikesSettings yields without one.
 */
@Preview
@Composable
private fun EmptyLikeScreenContentPreview() {
    EmptyLikeScreenContent(modifier = Modifier.fillMaxSize())
}
