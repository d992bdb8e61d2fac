package com.ctc.media.stories_android.features.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.ctc.media.sdk.feature.purcahse.models.domain.SubscribeProductAttributes
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscribeProducts
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscriptionContents
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscriptionCurrency

// Content filled with a single sample product and a no-op event handler
internal val OpenTrackScreenContentSample: @Composable () -> Unit = {
    OpenTrackScreenContent(
        modifier = Modifier,
        state = OpenTrackScreenContract.State(
            items = listOf(
                SubscribeProducts(
                    id = 1,
                    attributes = SubscribeProductAttributes(
                        title = "Годовая подписка",
                        currency = SubscriptionCurrency(
                            id = 1,
                            title = "currencyTitle",
                            codeIso4217 = "currencyCode",
                        ),
                        price = 1,
                        subscriptionContents = SubscriptionContents(
                            durationIso = "P1M",
                            id = 100,
                        ),
                        type = "",
                    ),
                    "",
                )
            )
        ),
        onEvent = {},
    )
}
