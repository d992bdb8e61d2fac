/*
 * Lays out the top-up balance screen from a ScreenState and reports every user action as an Event
 * through onEvent, without handling any action itself. A rounded header with the toolbar and
 * current balance sits outside the loading wrapper. The body below it is passed to
 * AnimatedScreenLoading together with state.isLoading. That body shows a horizontally scrolling
 * row of subscription offers above a two-column grid of tariffs. Shared sample state feeds three
 * previews that render the same composable on a phone, a tablet in portrait and a tablet in
 * landscape.
 */
package com.ctc.media.stories_android.features.top_up_balance

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceAttributes
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceBundleContent
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceCurrency
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceSubscriptionContents
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceVirtualCurrency
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.CoinAmountView
import com.ctc.media.sdk.utils.HSpacer
import com.ctc.media.stories_android.core.composable.MultiStateButton
import com.ctc.media.stories_android.core.composable.SubscribeButtonState
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.composable.modifiers.border.ellipseGradient
import com.ctc.media.stories_android.features.top_up_balance.TopUpBalanceContract.Event
import com.ctc.media.stories_android.features.top_up_balance.TopUpBalanceContract.ScreenState
import com.ctc.media.stories_android.features.top_up_balance.components.TariffType
import com.ctc.media.stories_android.features.top_up_balance.components.TariffView
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.components.AnimatedScreenLoading
import com.ctc.media.stories_android.uikit.components.StoriesToolbarV2
import com.ctc.media.stories_android.utils.isTablet

/**
 * Stateless: all data comes from state, and back, subscription and tariff taps leave only as Event
 * values, so the caller decides what happens next.
 */
@Composable
fun TopUpBalanceScreenContent(
    state: ScreenState,
    onEvent: (Event) -> Unit,
) {
    // Read once into a local so that every tariff cell in the grid below picks its TariffType from
    // the same value.
    val isTablet = isTablet
    // Remembered here, outside AnimatedScreenLoading, so the subscription row's scroll position
    // lives as long as this composable does, even if the loading wrapper drops and recreates its
    // content.
    val scrollState = rememberLazyListState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = StoriesTheme.colors.surface),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header fills the width and wraps its height, with only the bottom corners rounded at
        // 44dp; ellipseGradient is chained after the background.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    color = StoriesTheme.colors.surfaceLighter,
                    shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomStart = 44.dp,
                        bottomEnd = 44.dp
                    )
                )
                .ellipseGradient(1.8f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VSpacer(16.dp)
            // statusBarsPadding sits inside the toolbar's modifier, so the toolbar's top edge ends
            // up 16dp plus the status bar inset from the top of the screen.
            StoriesToolbarV2(
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(horizontal = 16.dp),
                text = stringResource(R.string.balance_V2),
                onBackClick = {
                    onEvent(Event.OnBackClicked)
                },
            )
            VSpacer(32.dp)
            // The balance is passed through as is, so the sample value "128" reaches
            // CoinAmountView unchanged.
            CoinAmountView(amount = state.balance)
            VSpacer(32.dp)
        }
        // Only this body is tied to state.isLoading, so the header and balance are drawn whatever
        // the loading flag is.
        AnimatedScreenLoading(state.isLoading) {
            // Caps the body at 488dp wide, and the outer Column's CenterHorizontally centres it,
            // which keeps the content from stretching on tablets.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .widthIn(max = 488.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                VSpacer(32.dp)
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp),
                    text = stringResource(R.string.balance_subscribe_title),
                    style = StoriesTheme.typography.headers_h1.copy(color = StoriesTheme.colors.textPrimary),
                )
                VSpacer(8.dp)
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    state = scrollState,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Items are built by index over state.subscriptions, so the row holds exactly
                    // as many items as the list has entries.
                    items(state.subscriptions.size) { index ->
                        val item = state.subscriptions[index]
                        // Leading inset before the first subscription
                        if (index == 0) HSpacer(16.dp)
                        // run is skipped when subscriptionContents is null, so that subscription
                        // shows no button; inside run, durationIso is read from the
                        // subscriptionContents receiver.
                        item.attributes.subscriptionContents?.run {
                            // The price is turned into text with toString and passed to the button
                            // with no further formatting, so the sample price 250 shows as "250".
                            MultiStateButton(
                                modifier = Modifier.width(264.dp),
                                state = SubscribeButtonState.Default(
                                    item.attributes.title,
                                    durationIso,
                                    item.attributes.price.toString()
                                ),
                                onClick = { onEvent(Event.SubscriptionClicked(item)) }
                            )
                        }
                    }
                }
                VSpacer(32.dp)
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp),
                    text = stringResource(R.string.top_up_balance_title),
                    style = StoriesTheme.typography.headers_h1.copy(color = StoriesTheme.colors.textPrimary),
                )
                VSpacer(12.dp)
                // The outer Column does not scroll, so fillMaxSize gives the grid all the height
                // left under the titles, and only the grid scrolls vertically. Fixed(2) keeps two
                // columns on every device, and the 40dp bottom padding leaves space below the last
                // row.
                LazyVerticalGrid(
                    modifier = Modifier.fillMaxSize(),
                    columns = GridCells.Fixed(2),
                    contentPadding = PaddingValues(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 40.dp
                    ),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Each tariff is drawn Large on tablets and Medium otherwise, capped at 236dp
                    // wide, and the click hands back the data and title that TariffView supplies.
                    items(items = state.tariffs) { tariff ->
                        TariffView(
                            tariff = tariff,
                            type = if (isTablet) TariffType.Large else TariffType.Medium,
                            modifier = Modifier.widthIn(max = 236.dp),
                            onClick = { tariffData, tariffTitle ->
                                onEvent(Event.OnTariffClicked(tariffData, tariffTitle))
                            }
                        )
                    }
                }
            }
        }
    }
}

// Sample data for the previews
internal val state = ScreenState(
    "128",
    List(8) { _ ->
        TopUpBalanceData(
            1,
            TopUpBalanceAttributes(
                listOf(
                    TopUpBalanceBundleContent(
                        250,
                        1,
                        TopUpBalanceVirtualCurrency(
                            "bundle",
                            1,
                            "монета"
                        )
                    )
                ),
                TopUpBalanceCurrency(1, "RUB", "рубль"),
                "consequat",
                "123",
                250,
                1807,
                TopUpBalanceSubscriptionContents(1, "vero"),
                "dolore"
            ),
            "omittantur"
        )
    })

/**
 * Phone preview: the sample state with a no-op event handler, so taps do nothing.
 */
@Preview(
    device = Devices.PIXEL_3A, showBackground = true,
)
@Composable
private fun PreviewMobile() {
    StoriesAndroidTheme { TopUpBalanceScreenContent(state, {}) }
}

// region Tablet layout
@Preview(
    device = Devices.PIXEL_C,
    showBackground = true,
)
/**
 * Tablet portrait preview, where isTablet selects the Large tariff cells.
 */
@Composable
private fun PreviewTabletPortrait() {
    StoriesAndroidTheme { TopUpBalanceScreenContent(state, {}) }
}

/**
 * Landscape is set with a device spec string based on the same Pixel C.
 */
@Preview(
    device = "spec:parent=pixel_c,orientation=landscape",
    showBackground = true,
)
@Composable
private fun PreviewTabletLandscape() {
    StoriesAndroidTheme { TopUpBalanceScreenContent(state, {}) }
}
// endregion
