/*
 * Renders a paged list of past payments with a pinned animated toolbar, a bottom fade and an empty
 * state. PaymentHistoryContent collects the paging data from the screen state and sends Init once
 * through onEvent. It builds one PaymentBlock per loaded item. Each PaymentBlock shows the
 * real-money amount and the formatted date, then hands the right-hand label to
 * SubscriptionProductType or BundleProductType based on the item's product type. Back presses are
 * reported through onEvent. The scroll position is held here and shared with the toolbar.
 */
package com.ctc.media.stories_android.features.profile.composables.wallet.paymentHistory

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.collectAsLazyPagingItems

import com.ctc.media.domain.features.user.paymentHistory.models.PaymentHistory
import com.ctc.media.domain.features.user.paymentHistory.models.ProductType
import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.HSpacer
import com.ctc.media.stories_android.core.composable.emptycontent.EmptyContentScreen
import com.ctc.media.stories_android.core.composable.emptycontent.EmptyContentScreenType
import com.ctc.media.stories_android.extensions.gradientRounded
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.ui.theme.interFontFamily
import com.ctc.media.stories_android.uikit.components.StoriesToolbarWithAnimate
import com.ctc.media.stories_android.uikit.components.playeractions.coloredShadow
import com.ctc.media.stories_android.uikit.designSystem
import com.ctc.media.stories_android.utils.dateTimePattern2

@Composable
fun PaymentHistoryContent(
    state: PaymentHistoryContract.ScreenState,
    onEvent: (event: PaymentHistoryContract.Event) -> Unit,
    modifier: Modifier = Modifier
) {
    // The same state drives both the LazyColumn and the toolbar, so the toolbar can animate as the
    // list scrolls.
    val listState = rememberLazyListState()
    // Turns the paging data into LazyPagingItems. Reading items[index] further down is what asks
    // the pager to load more pages as the user nears the end.
    val items = state.data.collectAsLazyPagingItems()
    // The constant key means the effect runs once when this composable enters composition, not on
    // each recomposition. It runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(key1 = "init", block = {
        onEvent(PaymentHistoryContract.Event.Init)
    })
    // Children draw in order, so the fade overlay and the empty screen both paint over the list.
    Box(modifier = modifier.fillMaxSize()) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(StoriesTheme.colors.surface),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // The 100dp bottom padding lets the last rows scroll up into the 142dp fade area
            // instead of ending under the screen edge. spacedBy adds 16dp between the header and
            // each row as well.
            LazyColumn(
                modifier = modifier
                    .background(StoriesTheme.colors.surface)
                    .fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(
                    start = 16.dp,
                    top = 0.dp,
                    end = 16.dp,
                    bottom = 100.dp
                ),
                reverseLayout = false,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The toolbar stays pinned while rows scroll under it. It gets 32dp above it, and
                // 24dp below on tablets or 16dp otherwise.
                stickyHeader {
                    StoriesToolbarWithAnimate(
                        text = stringResource(R.string.payment_history_title),
                        modifier = Modifier
                            .padding(
                                top = 32.dp,
                                bottom = if (designSystem.isTablet) 24.dp else 16.dp
                            ),
                        listState = listState,
                        onBackClick = { onEvent(PaymentHistoryContract.Event.OnBackPressed) }
                    )
                }
                // The loop runs over itemCount, which can include slots whose page is not loaded
                // yet. For those, items[index] is null and the slot renders nothing.
                items(items.itemCount) { index ->
                    items[index]?.let {
                        // On tablets the 132dp inset adds to the 16dp content padding, for 148dp
                        // on each side; on phones only the 16dp remains.
                        PaymentBlock(
                            modifier = Modifier
                                .padding(horizontal = if (designSystem.isTablet) 132.dp else 0.dp),
                            item = it
                        )
                    }
                }

            }
        }

        // Fades the list out towards the bottom edge
        Box(
            modifier = Modifier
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
        // isIdle is true only when no load is running. This keeps the empty screen from flashing
        // during the first load, before any item has arrived.
        if (items.loadState.isIdle && items.itemCount == 0) {
            EmptyContentScreen(
                type = EmptyContentScreenType.Transactions,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

@Composable
fun PaymentBlock(modifier: Modifier, item: PaymentHistory) {
    // The left and right parts both use weight(1f), so they split the leftover width equally. The
    // date in the middle keeps its natural width and stays centered.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The amount pill takes its own width, and the divider after it stretches across the rest
        // of this half.
        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .height(32.dp)
                    .gradientRounded(radius = 32.dp)
                    .padding(horizontal = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                // The real-currency amount is passed as the format argument of the payment_amount
                // string resource.
                Text(
                    text = stringResource(R.string.payment_amount, item.realCurrencyAmount),
                    style = StoriesTheme.typography.headers_h3,
                    color = StoriesTheme.colors.textPrimary
                )
            }

            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 8.dp),
                color = StoriesTheme.colors.white10
            )
        }

        // The 12dp vertical padding, together with the 32dp pill, sets the height of each row.
        Text(
            text = item.date.toString(dateTimePattern2),
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 12.dp),
            color = StoriesTheme.colors.textSecondaryV2,
            style = StoriesTheme.typography.body_t4
        )

        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight makes the divider take whatever width the product label leaves, so the
            // label sits against the right edge.
            HorizontalDivider(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
                color = StoriesTheme.colors.white10
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Only SUBSCRIPTION gets the crown label. Every other product type falls through
                // to the bundle label.
                when (item.productType) {
                    ProductType.SUBSCRIPTION -> SubscriptionProductType(item)
                    else -> BundleProductType(item)
                }
            }
        }
    }
}

@Composable
fun SubscriptionProductType(history: PaymentHistory) {
    // The duration is shown upper-cased and filled with a top-to-bottom gradient brush instead of
    // a flat color. Its font weight of 760 is a custom value between bold and extra bold.
    Text(
        text = history.duration.uppercase(),
        style = TextStyle(
            brush = Brush.verticalGradient(
                listOf(
                    StoriesTheme.colors.subscriptionGradientLight,
                    StoriesTheme.colors.subscriptionGradientDark
                )
            ),
            fontSize = 16.sp,
            fontWeight = FontWeight(760),
            fontFamily = interFontFamily,
            lineHeight = 16.sp
        ),
    )
    HSpacer(8.dp)
    // A null contentDescription marks the crown as decorative, so accessibility services skip it.
    Image(
        painter = painterResource(R.drawable.ic_crown_light),
        contentDescription = null,
        modifier = Modifier.size(24.dp)
    )
}

@Composable
fun BundleProductType(history: PaymentHistory) {
    // virtualCurrencyAmount is shown exactly as given, with no formatting here.
    Text(
        text = history.virtualCurrencyAmount,
        style = StoriesTheme.typography.digits_d3
    )
    HSpacer(8.dp)
    // The coloredShadow uses half alpha and a 40dp radius, so the glow spreads well past the 24dp
    // coin.
    Image(
        painter = painterResource(R.drawable.coin),
        contentDescription = null,
        modifier = Modifier
            .size(24.dp)
            .coloredShadow(
                Color(0xFFFFC800),
                0.5f,
                shadowRadius = 40f.dp
            ),
    )
}

@Composable
fun PaymentHistoryContentPreview() {
    StoriesAndroidTheme {

    }
}

@Composable
fun PaymentBlockPreview() {
    StoriesAndroidTheme {

    }
}
