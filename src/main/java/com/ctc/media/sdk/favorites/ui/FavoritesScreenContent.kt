/*
 * Renders the favorites screen from the paged flow of ProjectVM items held in State.
 * FavoriteScreenContent collects that flow, sends Event.Init once, and picks between an
 * empty-state column and a grid of project tiles from the item count and the refresh load state.
 * While a refresh is loading, it draws the customizable loader on top of that content. Sizes,
 * paddings, scroll state, badge and empty-state styling are read from LocalFavoritesSettings and
 * the DesignSystem it provides. A tile click becomes Event.GoToProject carrying that tile's deep
 * link.
 */
package com.ctc.media.sdk.favorites.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.flow

import com.ctc.media.sdk.R
import com.ctc.media.sdk.favorites.FavoriteScreenContract.Event
import com.ctc.media.sdk.favorites.FavoriteScreenContract.State
import com.ctc.media.sdk.favorites.feature.FavoriteEmptyScreenCustomization
import com.ctc.media.sdk.favorites.feature.FavoriteFeatureCustomization
import com.ctc.media.sdk.favorites.feature.FavoritesFeatureSettings
import com.ctc.media.sdk.favorites.feature.LocalFavoritesSettings
import com.ctc.media.sdk.favorites.models.domain.ProjectVM
import com.ctc.media.sdk.models.ContentType
import com.ctc.media.sdk.ui.DesignSystem
import com.ctc.media.sdk.ui.components.ProjectTileV2
import com.ctc.media.sdk.ui.getDefaultDesignSystem
import com.ctc.media.sdk.utils.VSpacer

@Composable
internal fun FavoriteScreenContent(
    modifier: Modifier = Modifier,
    state: State,
    onEvent: (Event) -> Unit,
) {
    // Collecting here ties the paging flow to this composition, so itemCount and loadState
    // recompose the screen as pages arrive.
    val data = state.items.collectAsLazyPagingItems()
    val refreshState = data.loadState.refresh
    val featureSettings = LocalFavoritesSettings.current
    val designSystem = featureSettings.designSystemProvider()

    // The constant key makes Init fire once when the screen enters composition, not on every
    // recomposition. It fires again only if the screen leaves and re-enters composition.
    LaunchedEffect("Init") {
        onEvent(Event.Init)
    }

    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        // The empty state needs both conditions. During the first refresh with zero items, the
        // grid branch is shown, still empty, with the loader over it, so the empty message does
        // not flash before the first page arrives. Zero items with NotLoading or Error shows the
        // empty state.
        if (data.itemCount == 0 && refreshState != LoadState.Loading) {
            EmptyFavoriteScreenContent(
                designSystem = designSystem,
                featureSettings = featureSettings,
                modifier = Modifier.fillMaxSize()
            )
        } else {
            FilledFavoriteScreenContent(
                data = data,
                designSystem = designSystem,
                modifier = Modifier.fillMaxSize(),
                onClick = {
                    onEvent(Event.GoToProject(it))
                },
            )
        }
        if (refreshState == LoadState.Loading) {
            // Called after the content inside the Box, so the loader is drawn above it. It gets
            // the BoxScope, so it can align itself within the screen.
            featureSettings.customization.loader(this)
        }
    }
}

@Composable
private fun FilledFavoriteScreenContent(
    data: LazyPagingItems<ProjectVM>,
    designSystem: DesignSystem,
    modifier: Modifier = Modifier,
    onClick: (deepLink: String) -> Unit
) {
    val isTablet = designSystem.isTablet
    val featureSettings = LocalFavoritesSettings.current
    val topPaddings = featureSettings.contentTopPaddings

    // On tablets, each cell has a fixed width of two design columns, and the column count follows
    // the available width. On phones, the grid always has exactly 3 columns.
    val columnCount = if (isTablet) {
        GridCells.FixedSize(designSystem.widthFromColumnCount(2).dp)
    } else {
        GridCells.Fixed(3)
    }

    // On tablets, the side padding equals one tile width. On phones, it is a fixed 16dp.
    val horizontalPaddings = if (isTablet) {
        designSystem.widthFromColumnCount(2).dp
    } else {
        16.dp
    }

    // The bottom safe-drawing inset comes back in pixels and is converted with the current
    // density. The last row can then scroll clear of the system bars, with 16dp added below.
    val safeDrawingBottom = with(LocalDensity.current) { WindowInsets.safeDrawing.getBottom(this).toDp() }

    // Fixed-size tablet cells may not fill the row, so they are centered. Phone cells fill the
    // row, so they are only spaced.
    val horizontalArrangement = if (isTablet) {
        Arrangement.spacedBy(space = 8.dp, alignment = Alignment.CenterHorizontally)
    } else {
        Arrangement.spacedBy(space = 8.dp)
    }

    val verticalArrangement = Arrangement.spacedBy(space = 16.dp)

    val contentPaddings = PaddingValues(
        start = horizontalPaddings,
        top = topPaddings,
        end = horizontalPaddings,
        bottom = safeDrawingBottom + 16.dp
    )

    LazyVerticalGrid(
        columns = columnCount,
        modifier = modifier,
        state = featureSettings.scrollState,
        contentPadding = contentPaddings,
        verticalArrangement = verticalArrangement,
        horizontalArrangement = horizontalArrangement
    ) {
        // Reading data[index] is what asks the pager to load more near the end. A null slot, a
        // placeholder not yet loaded, renders nothing.
        items(data.itemCount) { index ->
            val tile: ProjectVM = data[index] ?: return@items

            // Only SVOD content gets the configured subscription badge. Any other content type
            // passes null, so the tile shows no icon.
            val subscriptionBadgeResId = if (tile.contentType == ContentType.SVOD) {
                featureSettings.customization.contentCustomization.subscriptionBadgeResId
            } else {
                null
            }

            ProjectTileV2(
                project = tile,
                designSystem = designSystem,
                onClick = { onClick(tile.deepLink) },
                iconRes = subscriptionBadgeResId
            )
        }
    }
}

@Composable
private fun EmptyFavoriteScreenContent(
    designSystem: DesignSystem,
    featureSettings: FavoritesFeatureSettings,
    modifier: Modifier = Modifier,
) {
    // The icon and both texts share this width: four design columns on tablets and six on phones.
    val contentWidth = designSystem.widthFromColumnCount(if (designSystem.isTablet) 4 else 6).dp
    val textModifier = Modifier.width(contentWidth)

    Column(
        modifier = modifier.width(contentWidth),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = featureSettings.customization.emptyContentCustomization.iconResId),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            contentScale = ContentScale.FillBounds,
        )
        VSpacer(16)
        Text(
            text = stringResource(R.string.favorites_empty_state_title),
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = featureSettings.customization.emptyContentCustomization.titleTextStyle,
        )
        Text(
            text = stringResource(R.string.favorites_empty_state_desc),
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = featureSettings.customization.emptyContentCustomization.descriptionTextStyle,
        )
    }
}

@Preview
@Composable
private fun FavoriteScreenContentPreview() {
    // A default State is passed here, so whatever its items flow emits decides which branch the
    // preview shows.
    FavoriteScreenContent(
        modifier = Modifier
            .fillMaxSize(),
        state = State(),
        onEvent = {}
    )
}

@Preview
@Composable
private fun EmptyFavoriteScreenContentV2Preview() {
    val designSystem = LocalConfiguration.current.getDefaultDesignSystem()
    // Copies DEFAULT and replaces the whole customization with one that sets only the empty-state
    // icon.
    val featureSettings: FavoritesFeatureSettings = FavoritesFeatureSettings.DEFAULT.copy(
        customization = FavoriteFeatureCustomization(
            emptyContentCustomization = FavoriteEmptyScreenCustomization(
                iconResId = R.drawable.ic_list_sdk
            )
        )
    )

    EmptyFavoriteScreenContent(
        designSystem = designSystem,
        featureSettings = featureSettings,
        modifier = Modifier.fillMaxSize(),
    )
}

@Preview
@Composable
private fun FilledFavoriteScreenContentPreview() {
    // An empty flow body emits no PagingData, so itemCount stays 0 and the grid renders with no
    // tiles.
    val items = flow<PagingData<ProjectVM>> {}.collectAsLazyPagingItems()

    val designSystem = LocalConfiguration.current.getDefaultDesignSystem()
    FilledFavoriteScreenContent(
        data = items,
        designSystem = designSystem,
        modifier = Modifier.fillMaxSize(),
        onClick = {}
    )
}
