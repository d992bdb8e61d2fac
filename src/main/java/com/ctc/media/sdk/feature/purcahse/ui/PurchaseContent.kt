/*
 * Renders the purchase screen body as a stateless Compose layout driven entirely by
 * PurchaseScreenContract.State, with every user action reported back through onEvent. Styling and
 * the auto-open selector slot come from LocalPurchaseSettings, which an ancestor must provide
 * before this composable runs. Control flows one way: the screen sends Init on entry, reads
 * balance, price, tariffs, advert state and the auto-open flag from state, and turns clicks into
 * PurchaseEpisode, TariffClicked, ShowAdvert or MarkAsAutoOpen events. The preview feeds it a
 * sample state with eight identical tariffs.
 */
package com.ctc.media.sdk.feature.purcahse.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.R
import com.ctc.media.sdk.feature.purcahse.LocalPurchaseSettings
import com.ctc.media.sdk.feature.purcahse.PurchaseScreenContract
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceAttributes
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceBundleContent
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceCurrency
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceSubscriptionContents
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceVirtualCurrency
import com.ctc.media.sdk.utils.HSpacer
import com.ctc.media.sdk.utils.VSpacer

/**
 * Stacks title, balance line, pay button, top-up header, tariff row, advert block and auto-open
 * selector top to bottom. The event callbacks are wrapped in remember keyed on onEvent, so each
 * lambda keeps its identity across recompositions and is rebuilt only when a different onEvent is
 * passed in.
 */
@Composable
fun PurchaseContent(
    state: PurchaseScreenContract.State,
    onEvent: (event: PurchaseScreenContract.Event) -> Unit,
    modifier: Modifier = Modifier
) {

    // Reads the composition local on every composition, so a provider higher in the tree can
    // restyle the whole screen without any change here.
    val contentCustomization = LocalPurchaseSettings.current.customization.contentCustomization

    // The constant key means Init is sent once each time this composable enters composition;
    // recompositions caused by state changes do not send it again.
    LaunchedEffect(key1 = "Init") {
        onEvent(PurchaseScreenContract.Event.Init)
    }
    Column(
        modifier = modifier.padding(vertical = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        //Title
        Text(
            text = stringResource(id = contentCustomization.titleCustomization.titleResId),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 32.dp),
            style = contentCustomization.titleCustomization.titleStyle
        )

        //Spacer
        VSpacer(height = 16.dp)

        //Balance info customization
        val balanceTextStyle = if (state.userBalance < state.episodePrice) {
            // Both balance and amount labels switch to insufficientBalanceTextColor only when
            // userBalance is strictly below episodePrice. For example, balance 500 and price 1000
            // gives the warning color, while balance 1000 and price 1000 keeps the base styles.
            contentCustomization.balanceCustomization.balanceTextStyle.copy(
                color = contentCustomization.balanceCustomization.insufficientBalanceTextColor
            )
        } else {
            contentCustomization.balanceCustomization.balanceTextStyle
        }
        val amountTextStyle = if (state.userBalance < state.episodePrice) {
            contentCustomization.balanceCustomization.amountTextStyle.copy(
                color = contentCustomization.balanceCustomization.insufficientBalanceTextColor
            )
        } else {
            contentCustomization.balanceCustomization.amountTextStyle
        }

        //Balance level
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The two dividers share weight(1f), so they split the leftover width equally and the
            // label between them sits centered.
            HorizontalDivider(
                modifier = Modifier.weight(1f),
                color = contentCustomization.dividerCustomization.dividerColor
            )
            HSpacer(width = 8.dp)
            Text(
                text = stringResource(id = R.string.balance).uppercase(),
                style = balanceTextStyle
            )
            // Gap between the label and the number comes from customization rather than the fixed
            // 8.dp used at the edges.
            HSpacer(width = contentCustomization.balanceCustomization.balanceAmountSpace)
            Text(
                text = state.userBalance.toString().uppercase(),
                style = amountTextStyle
            )
            HSpacer(width = 8.dp)
            HorizontalDivider(
                modifier = Modifier.weight(1f),
                color = contentCustomization.dividerCustomization.dividerColor
            )
        }
        // The pay button below is active only when the balance covers the price and the price is
        // positive. A price of 0 therefore leaves it inactive whatever the balance, and balance
        // 999 against price 1000 leaves it inactive too.
        VSpacer(16)

        //Purchase pay button
        PurchaseButton(
            active = state.userBalance >= state.episodePrice && state.episodePrice > 0,
            price = state.episodePrice,
            onClick = remember(key1 = onEvent) {
                { onEvent.invoke(PurchaseScreenContract.Event.PurchaseEpisode) }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp)
        )
        VSpacer(height = 16)

        //Top up balance
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Unlike the balance line, this header's style never depends on state.
            val textStyle = contentCustomization.topUpBalanceTitleCustomization.textStyle
            HorizontalDivider(
                modifier = Modifier.weight(1f),
                color = contentCustomization.dividerCustomization.dividerColor
            )
            HSpacer(width = 8.dp)
            Text(
                text = stringResource(id = R.string.top_up_balance).uppercase(),
                style = textStyle
            )
            HSpacer(width = 8.dp)
            HorizontalDivider(
                modifier = Modifier.weight(1f),
                color = contentCustomization.dividerCustomization.dividerColor
            )
        }
        // The tariff row below hands its callback (data, hashCode, title), and these are passed on
        // to TariffClicked in the order hashCode, data, title.
        VSpacer(16)

        //Tariffs view
        TopUpBalanceRowView(
            list = state.tariffs,
            onClickItem = remember(key1 = onEvent) {
                { data, hashCode, title -> onEvent.invoke(PurchaseScreenContract.Event.TariffClicked(hashCode, data, title)) }
            },
            modifier = Modifier.fillMaxWidth()
        )
        VSpacer(16)

        //Advert block
        AdvertInformation(
            advertState = state.advertState,
            onAdvertButtonClick = remember(key1 = onEvent) {
                { onEvent.invoke(PurchaseScreenContract.Event.ShowAdvert) }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp)
        )
        // The selector below is a composable slot supplied by customization; it gets the current
        // isAutoOpen flag and a no-argument callback, so any change to the flag has to come back
        // through State after MarkAsAutoOpen is handled.
        VSpacer(height = 16)

        //Auto open selector
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            contentCustomization.autoOpenSelector(
                state.isAutoOpen,
                remember(key1 = onEvent) {
                    { onEvent.invoke(PurchaseScreenContract.Event.MarkAsAutoOpen) }
                }
            )
        }
    }
}

/**
 * Sets episodePrice to 1000 and builds eight equal TopUpBalanceData entries with List(8). Because
 * onEvent does nothing, Init and every click have no effect in the preview.
 */
@Preview
@Composable
private fun PurchaseContentPreview() {
    PurchaseContent(
        state = PurchaseScreenContract.State(
            episodePrice = 1000,
            tariffs = List(8) {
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
                                    "монета",
                                )

                            )
                        ),
                        TopUpBalanceCurrency(
                            1,
                            "RUB",
                            "рубль",
                        ),
                        "consequat",
                        "123",
                        250,
                        1807,
                        TopUpBalanceSubscriptionContents(
                            1,
                            "vero",
                        ),
                        "dolore"
                    ),
                    "omittantur"
                )
            }
        ),
        onEvent = {},
        modifier = Modifier.fillMaxWidth()
    )
}
