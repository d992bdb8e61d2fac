/*
 * Shows a paged list of episodes the user has opened, each with its season and episode label,
 * cover, purchase date and coin price. OpenEpisodesScreen collects the paging flow from the screen
 * state. It reports Init, errors and back presses to the caller through onEvent, and renders each
 * loaded row with OpenEpisodeBlock. A pinned toolbar heads the list, a gradient fades its bottom
 * edge, and an empty-content screen covers everything when nothing loaded. The preview functions
 * only wrap the app theme.
 */
package com.ctc.media.stories_android.features.profile.composables.wallet.openEpisodes

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems

import com.ctc.media.domain.features.user.purchase.models.PurchaseTrackDetails
import com.ctc.media.sdk.models.ContentType
import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.HSpacer
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.composable.emptycontent.EmptyContentScreen
import com.ctc.media.stories_android.core.composable.emptycontent.EmptyContentScreenType
import com.ctc.media.stories_android.core.composable.image.CoverCard
import com.ctc.media.stories_android.extensions.gradientRounded
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.components.playeractions.coloredShadow
import com.ctc.media.stories_android.uikit.components.StoriesToolbarWithAnimate
import com.ctc.media.stories_android.uikit.designSystem
import com.ctc.media.stories_android.utils.dateTimePattern2

@Composable
fun OpenEpisodesScreen(
    state: OpenEpisodesContract.ScreenState,
    onEvent: (OpenEpisodesContract.Event) -> Unit,
    modifier: Modifier = Modifier
) {
    // Converting the flow here makes the screen recompose as pages arrive, and its loadState
    // drives both the error report and the empty check below.
    val items = state.data.collectAsLazyPagingItems()
    val lazyState = rememberLazyListState()

    // This check runs during composition rather than in an effect, so ShowError is sent again on
    // each recomposition while any load state still reports an error.
    if (items.loadState.hasError) {
        onEvent(OpenEpisodesContract.Event.ShowError(items.loadState))
    }

    // The constant key means Init is sent once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect("init") {
        onEvent(OpenEpisodesContract.Event.Init)
    }

    // Children of this Box stack in order, so the fade and the empty screen declared after the
    // Column draw over the list.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(StoriesTheme.colors.surface)
    ) {
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            LazyColumn(
                modifier = modifier
                    .background(StoriesTheme.colors.surface)
                    .fillMaxSize(),
                state = lazyState,
                verticalArrangement = Arrangement.spacedBy(16.dp)

            ) {
                // The toolbar stays pinned while rows scroll under it. It receives the same list
                // state so it can animate based on scroll position.
                stickyHeader {
                    StoriesToolbarWithAnimate(
                        text = stringResource(id = R.string.wallet_open_episodes),
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 32.dp,
                            end = 16.dp,
                            bottom = if (designSystem.isTablet) 24.dp else 16.dp
                        ),
                        listState = lazyState,
                        onBackClick = {
                            onEvent(OpenEpisodesContract.Event.OnBackPressed)
                        },
                    )
                }
                // Indexing into the paging items can trigger loading of further pages. The
                // returned value is null for positions not yet loaded, and those slots render
                // nothing.
                items(items.itemCount) { index ->
                    val details = items[index]
                    details?.let {
                        OpenEpisodeBlock(
                            it,
                            Modifier.padding(
                                horizontal = if (designSystem.isTablet) 132.dp else 16.dp
                            )
                        )
                    }
                }
            }
        }
        // This 142 dp strip fades from transparent to the surface color, so list content softens
        // as it reaches the bottom edge.
        Box(
            Modifier
                .fillMaxWidth()
                .height(142.dp)
                .align(Alignment.BottomCenter)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            StoriesTheme.colors.surface
                        )
                    )
                )
        )
        // Requiring an idle load state keeps the empty screen hidden while the first page is still
        // loading, even though the count is zero then.
        if (items.itemCount == 0 && items.loadState.isIdle) {
            EmptyContentScreen(
                type = EmptyContentScreenType.OpenedEpisodes,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * Lays out one purchase as three parts: the episode label with a divider on the left, the cover
 * and date in the center, and a divider with the price and coin on the right. Both side rows have
 * weight 1f, so they split the leftover width equally and the cover stays centered. Their 18 dp
 * bottom padding moves their content 9 dp above the row's vertical center, raising it above the
 * date line.
 */
@Composable
fun OpenEpisodeBlock(item: PurchaseTrackDetails, modifier: Modifier = Modifier) {
    // The cover width equals two columns of the design-system grid, so it scales with the device
    // layout.
    val imageWidth = designSystem.widthFromColumnCount(2).dp
    Row(
        modifier,
        Arrangement.Start,
        Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier
                .padding(bottom = 18.dp)
                .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(
                    R.string.profile_open_episodes_label,
                    item.seasonNumber,
                    item.trackNumber
                ),
                Modifier
                    .gradientRounded(
                        radius = 32.dp
                    )
                    .padding(horizontal = 8.dp, vertical = 12.dp),
                color = StoriesTheme.colors.textPrimary,
                style = StoriesTheme.typography.headers_h3
            )
            HSpacer(width = 8.dp)
            // This divider has no weight, so it fills whatever width is left after the label
            // inside its weighted row.
            HorizontalDivider(
                color = StoriesTheme.colors.surfaceDivider
            )
        }
        HSpacer(8.dp)

        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            CoverCard(
                url = item.coverUrl,
                title = item.projectTitle,
                width = imageWidth,
                showBadge = item.contentType == ContentType.SVOD
            )
            VSpacer(8.dp)
            // The date line is omitted entirely when no purchase date is present, and the column
            // then holds just the cover.
            item.purchaseDate?.let { purchaseDate ->
                Text(
                    text = purchaseDate.toString(dateTimePattern2),
                    color = StoriesTheme.colors.textSecondaryV2,
                    style = StoriesTheme.typography.body_t4,
                    textAlign = TextAlign.Center
                )
            }
        }
        HSpacer(8.dp)
        Row(
            modifier = Modifier
                .padding(bottom = 18.dp)
                .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weighting the divider lets the price group keep its natural width at the far right,
            // while the line stretches over the remaining space.
            HorizontalDivider(
                modifier = Modifier.weight(1f),
                color = StoriesTheme.colors.surfaceDivider
            )
            HSpacer(8.dp)
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "${item.rate}",
                    style = StoriesTheme.typography.digits_d3
                )
                HSpacer(8.dp)
                // The coin is decorative, so it has no content description. The shadow adds a 40
                // dp glow at half alpha around the 24 dp icon.
                Image(
                    painter = painterResource(R.drawable.coin),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .coloredShadow(
                            Color(0xFFFFC800),
                            alpha = 0.5f,
                            shadowRadius = 40.dp
                        )
                )
            }
        }
    }
}

@Composable
private fun OpenEpisodeBlockV2Preview() {
    StoriesAndroidTheme {
    }
}

@Composable
private fun OpenEpisodeBlockV3Preview() {
    StoriesAndroidTheme {
    }
}

@Composable
private fun OpenEpisodesScreenPreview() {
    StoriesAndroidTheme {
    }
}

@Composable
private fun TabletOpenEpisodesScreenPreview() {
    StoriesAndroidTheme {
    }
}
