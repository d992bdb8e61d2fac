/*
 * Renders a paged viewing-history screen in Compose. ViewingHistoryContent collects the paging
 * flow from the screen state and sends Init to the caller. It then shows either an empty-state
 * column or a lazy list of HistoryBlock rows, and draws a loader on top while the refresh load is
 * running. Each HistoryBlock uses a ConstraintLayout to place an episode badge, a clickable poster
 * and a viewed-at badge, with dividers between them. Sizes come from the design system, and
 * badges, colours and styles come from LocalViewingHistorySettings. Poster clicks go back through
 * onEvent, carrying the row's attributes and list index.
 */
package com.ctc.media.sdk.viewinghistory

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import com.ctc.media.sdk.R
import com.ctc.media.sdk.models.ContentType
import com.ctc.media.sdk.projects.models.domain.ImageGallery
import com.ctc.media.sdk.projects.models.domain.TrackType
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.sdk.utils.modifiers.debouncedClickableNoRipple
import com.ctc.media.sdk.viewinghistory.feature.LocalViewingHistorySettings
import com.ctc.media.sdk.viewinghistory.models.domain.ViewingHistory
import com.ctc.media.sdk.viewinghistory.models.domain.ViewingHistoryAttributes
import org.joda.time.DateTime

@Composable
fun ViewingHistoryContent(
    state: ViewingHistoryContract.ScreenState,
    onEvent: (ViewingHistoryContract.Event) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The lazy items read the paged flow and trigger recomposition as pages arrive; itemCount and
    // loadState below are read from this snapshot.
    val uiPagedData = state.data.collectAsLazyPagingItems()
    val settings = LocalViewingHistorySettings.current
    // The key is constant, so recomposition never restarts this effect. It runs only when the
    // composable enters composition.
    LaunchedEffect("init") {
        onEvent(ViewingHistoryContract.Event.Init)
    }
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter,
    ) {
        // The empty state needs both conditions. With zero items during the first refresh, the
        // empty list is shown under the loader instead. With zero items after a refresh that
        // ended, even in LoadState.Error, the empty screen appears.
        if (uiPagedData.itemCount == 0 && uiPagedData.loadState.refresh != LoadState.Loading) {
            EmptyLikeScreenContent(Modifier
                .fillMaxSize()
                .padding(settings.safeArea))
        } else {
            FilledViewingHistoryContent(uiPagedData, onEvent)
        }
        // The loader is declared after the content, so it draws above it. It reacts only to
        // refresh, not to append, so loading further pages shows no central loader.
        if (uiPagedData.loadState.refresh == LoadState.Loading) {
            settings.customization.loader(Modifier.align(Alignment.Center))
        }
    }
}

@Composable
private fun FilledViewingHistoryContent(
    items: LazyPagingItems<ViewingHistory>,
    onEvent: (ViewingHistoryContract.Event) -> Unit,
) {
    val settings = LocalViewingHistorySettings.current
    val designSystem = settings.designSystemProvider()
    val scrollState = settings.scrollState
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = scrollState,
        contentPadding = settings.safeArea,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Indexing LazyPagingItems lets Paging load pages near the visible index. A null result,
        // such as a placeholder, renders nothing for that slot.
        items(
            count = items.itemCount,
        ) { index ->
            items[index]?.let { history ->
                HistoryBlock(
                    attributes = history.attributes,
                    position = index,
                    onEvent = onEvent,
                )
            }
        }
    }
}

@Composable
internal fun HistoryBlock(
    modifier: Modifier = Modifier,
    attributes: ViewingHistoryAttributes,
    position: Int,
    onEvent: (ViewingHistoryContract.Event) -> Unit,
) {
    val settings = LocalViewingHistorySettings.current
    // The poster width is whatever the design system gives for two columns, converted to dp.
    val coverWidth = settings.designSystemProvider().run {
        widthFromColumnCount(2).dp
    }
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .graphicsLayer(),
    ) {
        // The destructuring order must match the six constrainAs calls below; swapping names would
        // swap positions.
        val (episodeBadgeRef, divider1Ref, posterRef, divider2Ref, viewedAtBadgeRef, coverEffectRef) = createRefs()
        // The same drawable is used as placeholder and error image, so the slot never stays blank
        // while the request is pending or after it fails.
        val posterPainter = rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .data(attributes.image?.originUrl)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .build(),
        )

        // The background effect is centred and declared first, so the badges, dividers and poster
        // declared later draw over it.
        settings.customization.contentCustomization.coverBackgroundEffect(
            Modifier.constrainAs(coverEffectRef) {
                centerTo(parent)
            }
        )
        Box(
            modifier = Modifier.constrainAs(episodeBadgeRef) {
                // The episode badge is pinned to the left edge. The viewed-at badge is pinned to
                // the right edge, and both are centred vertically.
                start.linkTo(parent.start)
                centerVerticallyTo(parent)
            },
            contentAlignment = Alignment.TopStart
        ) {
            settings.customization.contentCustomization.episodeBadge(attributes)
        }
        HorizontalDivider(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .constrainAs(divider1Ref) {
                    start.linkTo(episodeBadgeRef.end)
                    end.linkTo(posterRef.start)
                    centerVerticallyTo(parent)
                    // fillToConstraints stretches the divider to span the gap between the badge
                    // and the poster, minus 8dp on each side.
                    width = Dimension.fillToConstraints
                },
            color = settings.customization.contentCustomization.dividerColor
        )
        Box(
            modifier = Modifier
                .constrainAs(posterRef) {
                    // The poster is centred in the whole row, whatever the badge widths are. The
                    // two dividers take up the difference.
                    centerTo(parent)
                }
                .debouncedClickableNoRipple {
                    // Builds the click action from the row's attributes and list index, then
                    // invokes it at once. The debounced modifier limits repeated taps.
                    GoToTrackClick(onEvent, attributes, position)()
                }
                .width(coverWidth)
                .aspectRatio(7f/10)
                .clip(RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = posterPainter,
                contentDescription = null,
            )
            // Only SVOD content gets the subscription badge. A null contentType, as in the block
            // preview, shows none.
            if (attributes.contentType == ContentType.SVOD) {
                Image(
                    painter = painterResource(settings.customization.contentCustomization.subscriptionBadge),
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .align(Alignment.TopEnd),
                )
            }
        }
        HorizontalDivider(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .constrainAs(divider2Ref) {
                    // This mirrors the first divider, spanning from the poster's end to the
                    // viewed-at badge's start.
                    start.linkTo(posterRef.end)
                    end.linkTo(viewedAtBadgeRef.start)
                    centerVerticallyTo(parent)
                    width = Dimension.fillToConstraints
                },
            color = settings.customization.contentCustomization.dividerColor
        )
        Box(
            modifier = Modifier.constrainAs(viewedAtBadgeRef) {
                end.linkTo(parent.end)
                centerVerticallyTo(parent)
            },
            contentAlignment = Alignment.TopStart) {
            // viewedAt is passed as epoch milliseconds, so the badge customization chooses how the
            // time is formatted.
            settings.customization.contentCustomization.viewedAtBadge(attributes.viewedAt.millis)
        }
    }
}

@Composable
private fun EmptyLikeScreenContent(
    modifier: Modifier = Modifier,
) {
    val settings = LocalViewingHistorySettings.current
    val designSystem = settings.designSystemProvider()
    Column(
        modifier = modifier.width(
            designSystem.widthFromColumnCount(if (!designSystem.isTablet) 6 else 4).dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Image(
            painter = painterResource(settings.customization.emptyScreenCustomization.iconResId),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            contentScale = ContentScale.FillBounds,
        )

        VSpacer(16)

        // Title and description share a fixed 228dp width, so the centred text wraps the same way
        // on every screen size.
        Text(
            text = stringResource(R.string.viewing_history_empty_state_title),
            modifier = Modifier.width(228.dp),
            style = settings.customization.emptyScreenCustomization.titleStyle,
            textAlign = TextAlign.Center,
        )

        Text(
            text = stringResource(R.string.viewing_history_empty_state_desc),
            modifier = Modifier.width(228.dp),
            style = settings.customization.emptyScreenCustomization.descriptionStyle,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
@PreviewLightDark
private fun HistoryScreenPreview() {
    // Uses a default ScreenState and a no-op event handler, so Init and clicks do nothing in the
    // preview.
    ViewingHistoryContent(
        state = ViewingHistoryContract.ScreenState(),
        onEvent = { }
    )
}

@Composable
@PreviewScreenSizes
private fun TabletHistoryScreenPreview() {
    // Same content as the light/dark preview, rendered across several device sizes to check the
    // tablet column counts.
    ViewingHistoryContent(
        state = ViewingHistoryContract.ScreenState(),
        onEvent = { },
    )
}


@Composable
@PreviewLightDark
private fun HistoryBlockPreview() {
    Column(
        modifier = Modifier
            .width(600.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The sample attributes use empty strings for the image fields, the current time for
        // viewedAt and a null content type. The poster therefore falls back to its placeholder and
        // has no subscription badge.
        HistoryBlock(
            attributes = ViewingHistoryAttributes(
                seasonNumber = 1,
                trackNumber = 1,
                projectTitle = "",
                image = ImageGallery("", 100, 200, "", listOf()),
                viewedAt = DateTime.now(),
                projectId = 1,
                trackId = 1,
                contentType = null,
                trackType = TrackType.TRAILER
            ),
            position = 0,
            onEvent = { }
        )
    }
}
