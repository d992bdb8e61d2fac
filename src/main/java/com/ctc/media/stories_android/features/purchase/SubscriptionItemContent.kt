/*
 * Renders one subscription product from the screen state as a fixed-width button showing its
 * title, duration and price, and reports a tap as a SubscriptionClicked event for that product.
 */
package com.ctc.media.stories_android.features.purchase

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.feature.purcahse.PurchaseScreenContract
import com.ctc.media.stories_android.core.composable.MultiStateButton
import com.ctc.media.stories_android.core.composable.SubscribeButtonState

internal class SubscriptionItemContent(
    private val state: PurchaseScreenContract.State,
    private val onEvent: (PurchaseScreenContract.Event) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within subscribeProducts, or this lookup throws.
        val product = state.subscribeProducts[index]

        // A product without subscription contents renders nothing, so its lazy slot stays empty.
        val contents = product.attributes.subscriptionContents ?: return
        // The click lambda is remembered with the handler and the product as keys, so a new lambda
        // is built only when one of them changes.
        MultiStateButton(
            modifier = Modifier.width(286.dp),
            state = SubscribeButtonState.Default(
                product.attributes.title,
                contents.durationIso,
                product.attributes.price.toString()
            ),
            onClick = remember(onEvent, product) {
                { onEvent(PurchaseScreenContract.Event.SubscriptionClicked(product)) }
            }
        )
    }
}
