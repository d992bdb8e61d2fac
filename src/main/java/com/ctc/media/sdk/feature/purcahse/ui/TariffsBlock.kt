/*
 * Shows the purchase screen's tariffs as a horizontally scrolling row of fixed-width tariff
 * buttons, one per subscription product in the screen state. Tapping a button sends a
 * SubscriptionClicked event carrying that product to the caller's onEvent handler. A product whose
 * attributes have no subscription contents gets no button. The preview composes the block with
 * three sample products under a supplied purchase customization.
 */
package com.ctc.media.sdk.feature.purcahse.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.R
import com.ctc.media.sdk.core.ui.BannerBackground
import com.ctc.media.sdk.core.ui.BrushSpec
import com.ctc.media.sdk.feature.purcahse.PurchaseFeatureSetting
import com.ctc.media.sdk.feature.purcahse.PurchaseScreenContract
import com.ctc.media.sdk.feature.purcahse.customization.PurchaseCustomization
import com.ctc.media.sdk.feature.purcahse.customization.TariffsCustomization
import com.ctc.media.sdk.feature.purcahse.LocalPurchaseSettings
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscribeProductAttributes
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscribeProducts
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscriptionContents
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscriptionCurrency
import com.ctc.media.sdk.utils.getDuration

@Composable
fun TariffsBlock(
    state: PurchaseScreenContract.State,
    onEvent: (PurchaseScreenContract.Event) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered scroll state keeps the row's position across recompositions, so a new state does
    // not send the row back to its first item.
    val lazyRowState = rememberLazyListState()
    // Read once here and reused by getDuration for every item to build the duration text.
    val context = LocalContext.current

    LazyRow(
        modifier = modifier
            .fillMaxWidth(),
        state = lazyRowState,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Items are addressed by index with no key, so they follow list positions. Every product
        // still takes an index slot, even one that then draws nothing.
        items(state.subscribeProducts.size) { index ->
            val products = state.subscribeProducts[index]
            // Kept in a local val so the null check below smart-casts it for the durationIso
            // access.
            val subscriptionContents = products.attributes.subscriptionContents

            // Products without subscription contents are not shown
            if(subscriptionContents != null) {
                // The price is shown as the bare number, with no currency: a price of 100 becomes
                // "100". The duration text comes from the ISO string, such as "P1M". With 286dp
                // cards and 8dp spacing, a 375dp-wide row shows the first card in full and the
                // first 81dp of the next card.
                TariffButton(
                    title = products.attributes.title,
                    daysInFirstDeviceText = subscriptionContents.durationIso.getDuration(context),
                    price = products.attributes.price.toString(),
                    onClick = { onEvent(PurchaseScreenContract.Event.SubscriptionClicked(products)) },
                    modifier = Modifier.width(286.dp)
                )
            }
        }
    }
}

/**
 * The 375dp width matches the worked example above: one full card, then part of the second.
 */
@Preview(widthDp = 375)
@Composable
private fun TariffsBlockPreview() {
    // Starts from the default State and replaces only the product list. The three products are
    // identical and all use id 1, which is harmless here because the row has no item keys.
    val state = PurchaseScreenContract.State().copy(
        subscribeProducts = listOf(
            SubscribeProducts(1, SubscribeProductAttributes(
                title = "Test title",
                currency = SubscriptionCurrency(1, "RUB", ""),
                price = 100,
                subscriptionContents = SubscriptionContents("P1M", 1),
                type = "",
            ), ""),
            SubscribeProducts(1, SubscribeProductAttributes(
                title = "Test title",
                currency = SubscriptionCurrency(1, "RUB", ""),
                price = 100,
                subscriptionContents = SubscriptionContents("P1M", 1),
                type = "",
            ), ""),
            SubscribeProducts(1, SubscribeProductAttributes(
                title = "Test title",
                currency = SubscriptionCurrency(1, "RUB", ""),
                price = 100,
                subscriptionContents = SubscriptionContents("P1M", 1),
                type = "",
            ), "")
        )
    )

    // TariffButton reads its background and icon from LocalPurchaseSettings, so the preview has to
    // provide a customization, or it falls back to the default settings.
    CompositionLocalProvider(LocalPurchaseSettings provides PurchaseFeatureSetting().copy(
        customization = PurchaseCustomization(
            tariffCustomization = TariffsCustomization(
                background = BannerBackground.Gradient(
                    brush = BrushSpec.VerticalGradient(
                        colors = listOf(
                            Color(0xFFD6F1FF),
                            Color(0xFF99DBFF)
                        )
                    )
                ),
                iconResId = R.drawable.ic_crown
            ) { }
        )))
    {
        // onEvent does nothing, so taps in the preview have no effect.
        TariffsBlock(
            state = state,
            onEvent = { },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
