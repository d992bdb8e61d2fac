/*
 * Shows a user's paged income history: a toolbar with a back action, then either a list of income
 * rows or an empty-content screen. TransactionHistoryScreen takes its data from
 * UserIncomesContract.ScreenState and reports Init and OnBackPressed back through onEvent, so
 * loading and navigation are handled by whoever supplies that callback. The paging flow is
 * collected inside the composable, and each loaded record is drawn by OpenEpisodeBlock as an
 * amount row with a date underneath. Two previews feed fixed paging data through the same screen.
 */
package com.ctc.media.stories_android.features.profile.userincomes

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowInsetsCompat
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems

import com.ctc.media.domain.features.user.incomes.models.IncomesDetails
import com.ctc.media.domain.features.user.incomes.models.UserAccountIncomes
import com.ctc.media.sdk.projects.models.domain.AccountIncomes
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.emptycontent.EmptyContentScreen
import com.ctc.media.stories_android.core.composable.emptycontent.EmptyContentScreenType
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.designSystem
import com.ctc.media.stories_android.uikit.profileContentWidthModifier
import com.ctc.media.stories_android.uikit.components.StoriesToolbarV2
import com.ctc.media.stories_android.utils.dateTimePattern2

import kotlinx.coroutines.flow.flowOf

import org.joda.time.DateTime

/**
 * Sends Init once when first composed, then redraws from the paging state; the caller's modifier
 * is applied to both the outer Column and the LazyColumn.
 */
@Composable
fun TransactionHistoryScreen(
    state: UserIncomesContract.ScreenState,
    onEvent: (UserIncomesContract.Event) -> Unit,
    modifier: Modifier = Modifier
) {

    val view = LocalView.current
    val density = LocalDensity.current
    // Reads the status-bar top inset in pixels from the root view and turns it into dp using the
    // current density; for example, 72 px at density 3 gives 24.dp.
    val statusBarSize = with(density) {
        WindowInsetsCompat.toWindowInsetsCompat(view.rootWindowInsets)
            .getInsets(WindowInsetsCompat.Type.statusBars()).top.toDp()
    }

    // A constant key keeps this effect from restarting on recomposition, so Init is sent once each
    // time the screen enters composition, not on every redraw.
    LaunchedEffect("init") {
        onEvent(UserIncomesContract.Event.Init)
    }

    // Collecting here makes itemCount and loadState observable, so new pages or load-state changes
    // cause recomposition.
    val pagingItems = state.data.collectAsLazyPagingItems()
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(StoriesTheme.colors.black),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Top padding adds the status-bar inset through statusBarSize.
        StoriesToolbarV2(
            modifier = Modifier
                .background(Color.Black)
                .padding(
                    top = statusBarSize,
                    bottom = if (designSystem.isTablet) 88.dp else 16.dp
                ),
            text = stringResource(id = R.string.wallet_history_transaction),
            onBackClick = { onEvent(UserIncomesContract.Event.OnBackPressed) },
        )
        // Item count is zero both when the history is really empty and while the first page loads
        // or has failed, so the empty-content screen waits until paging reports no load in
        // progress and no error.
        when (pagingItems.itemCount) {
            // While a load is running or has failed with no items, nothing is drawn below the
            // toolbar.
            0 -> {
                if (pagingItems.loadState.isIdle) EmptyContentScreen(
                    type = EmptyContentScreenType.Transactions,
                    Modifier.fillMaxSize(),
                )
            }

            else -> {
                // Takes the remaining height, limits its width with profileContentWidthModifier,
                // and puts 24.dp between rows.
                LazyColumn(
                    modifier = modifier
                        .fillMaxHeight()
                        .then(profileContentWidthModifier),
                    verticalArrangement = Arrangement.spacedBy(24.dp)
                ) {
                    // Reading pagingItems[index] also lets paging fetch further pages as the user
                    // scrolls near the end; a null entry draws nothing for that slot.
                    items(pagingItems.itemCount) { index ->
                        pagingItems[index]?.let { transaction ->
                            OpenEpisodeBlock(episode = transaction)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one income record: a row with the amount and a coin icon, followed by the formatted
 * creation date from the same attributes.
 */
@Composable
private fun OpenEpisodeBlock(
    episode: UserAccountIncomes,
    modifier: Modifier = Modifier
) {
    Column {
        Row(
            modifier = modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With weight(1f), this empty text takes all leftover width, which pushes the amount
            // and coin to the right edge of the row.
            Text(
                text = "",
                modifier = Modifier.weight(1f),
                color = StoriesTheme.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                style = StoriesTheme.typography.h1,
            )
            // Only a plus sign is added before the raw amount, so an amount of 1623 shows as
            // "+1623".
            Text(
                text = "+" + episode.attributes.amount.toString(),
                modifier = Modifier.padding(end = 8.dp),
                color = StoriesTheme.colors.textPrimary,
                style = StoriesTheme.typography.h1,
            )
            // A null content description marks the coin as decorative for accessibility services.
            Image(
                painter = painterResource(id = R.drawable.ic_coin),
                contentDescription = null,
            )
        }
        // Emitted outside the Row, so the date sits below the amount row within the Column.
        Text(
            text = episode.attributes.createdAt.toString(dateTimePattern2),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = StoriesTheme.colors.textSecondary,
            style = StoriesTheme.typography.t2,
        )
    }
}

/**
 * Previews the list branch with two identical advertisement records, without a real data source.
 */
@Preview
@Composable
private fun TransactionHistoryScreenPreview(
    modifier: Modifier = Modifier
) {
    // PagingData.from gives static data that is already loaded, so itemCount is 2 and the
    // LazyColumn branch is shown rather than the empty screen.
    val data = flowOf(
        PagingData.from(
            listOf(
                UserAccountIncomes(
                    5894,
                    "error",
                    IncomesDetails(
                        AccountIncomes.advertisement,
                        1623,
                        "nisi",
                        DateTime()
                    )
                ),
                UserAccountIncomes(
                    5894,
                    "error",
                    IncomesDetails(
                        AccountIncomes.advertisement,
                        1623,
                        "nisi",
                        DateTime()
                    )
                )
            )
        )
    )
    // The preview has to be wrapped in the theme because the screen reads its colors and
    // typography from StoriesTheme.
    StoriesAndroidTheme {
        TransactionHistoryScreen(
            state = UserIncomesContract.ScreenState(data),
            onEvent = {},
        )
    }
}

/**
 * Uses the same fixed data as the phone preview, except that the second record's type is
 * rewardDailyEntry.
 */
@Preview()
@Composable
private fun TabletTransactionHistoryScreenPreview(
    modifier: Modifier = Modifier
) {
    val data = flowOf(
        PagingData.from(
            listOf(
                UserAccountIncomes(
                    5894,
                    "error",
                    IncomesDetails(
                        AccountIncomes.advertisement,
                        1623,
                        "nisi",
                        DateTime()
                    )
                ),
                UserAccountIncomes(
                    5894,
                    "error",
                    IncomesDetails(
                        AccountIncomes.rewardDailyEntry,
                        1623,
                        "nisi",
                        DateTime()
                    )
                )
            )
        )
    )
    StoriesAndroidTheme {
        TransactionHistoryScreen(
            state = UserIncomesContract.ScreenState(data),
            onEvent = {},
        )
    }
}
