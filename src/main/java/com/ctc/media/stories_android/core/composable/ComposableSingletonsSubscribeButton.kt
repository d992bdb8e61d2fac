/*
 * Holds one composable lambda that lays out a MultiStateButton for each of four
 * SubscribeButtonState variants in a 300 dp column, top- and start-aligned, with 10 dp spacers
 * between them. Every onClick is an empty lambda, so tapping any button does nothing.
 */
package com.ctc.media.stories_android.core.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$SubscribeButtonKt` {
    internal val lambda_1: @Composable () -> Unit = {
        Column(
            Modifier.width(300.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Default takes priceFixed as the string "1500", while AutoRenewal below takes the
            // integer 0, so the two states accept that field with different types.
            MultiStateButton(
                state = SubscribeButtonState.Default(
                    title = "Полный доступ на 30 дней",
                    billingPeriod = "P1M",
                    priceFixed = "1500",
                ),
                onClick = {},
            )
            VSpacer(10.dp)
            MultiStateButton(
                state = SubscribeButtonState.AutoRenewal(
                    title = "Полный доступ",
                    billingPeriod = "P1M",
                    priceFixed = 0,
                ),
                onClick = {},
            )
            VSpacer(10.dp)
            // NotAutoRenewal is built from only a title and billing period, with no price
            // argument.
            MultiStateButton(
                state = SubscribeButtonState.NotAutoRenewal(
                    title = "Восстановить подписку",
                    billingPeriod = "P1M",
                ),
                onClick = {},
            )
            VSpacer(10.dp)
            MultiStateButton(
                state = SubscribeButtonState.Loading,
                onClick = {},
            )
        }
    }
}
