/*
 * Draws one selectable top-up tariff card in Jetpack Compose and previews it at each size. The
 * card's top row shows a coin icon beside the coin count of the tariff's first bundle, and its
 * bottom strip shows the formatted price. The card reads the count once, uses it for both the
 * visible number and the pluralized text, and passes that text to the click callback with the
 * tariff. Its only per-size setting is the vertical padding of the coin row, read from
 * TariffType.coinPadding.
 */
package com.ctc.media.stories_android.features.top_up_balance.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceAttributes
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceBundleContent
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceCurrency
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceSubscriptionContents
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceVirtualCurrency
import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.HSpacer
import com.ctc.media.stories_android.core.composable.modifiers.border.coinShadow
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme

/**
 * Renders the card for Small, Medium and Large against one shared sample tariff inside the app
 * theme. Only the Small case gets a fixed 118.dp width, so it shows how the card fits a narrow
 * column.
 */
@Composable
@Preview
private fun Preview() {
    // The sample holds exactly one bundle content because TariffView reads only the first one. Its
    // amount of 250 becomes the displayed number and picks the plural form.
    val data = TopUpBalanceData(
        id = 1,
        attributes = TopUpBalanceAttributes(
            bundleContents = listOf(
                TopUpBalanceBundleContent(
                    amount = 250,
                    id = 1,
                    virtualCurrency = TopUpBalanceVirtualCurrency(
                        title = "bundle",
                        id = 1,
                        code = "монета",
                    ),
                ),
            ),
            currency = TopUpBalanceCurrency(
                id = 1,
                codeIso4217 = "RUB",
                title = "рубль",
            ),
            externalId = "consequat",
            price = 123,
            description = "",
            sequenceNumber = 1807,
            subscriptionContents = TopUpBalanceSubscriptionContents(
                id = 1,
                duration = "vero",
            ),
            type = "dolore",
        ),
        type = "omittantur",
    )
    StoriesAndroidTheme {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start,
        ) {
            TariffView(
                tariff = data,
                type = TariffType.Small,
                onClick = { _, _ -> },
                modifier = Modifier.width(118.dp),
            )
            TariffView(
                tariff = data,
                type = TariffType.Medium,
                onClick = { _, _ -> },
            )
            TariffView(
                tariff = data,
                type = TariffType.Large,
                onClick = { _, _ -> },
            )
        }
    }
}

/**
 * Takes a tariff and a size and reports taps through onClick with the tariff and its pluralized
 * coin text. The tariff's bundleContents must not be empty, or first() throws
 * NoSuchElementException during composition.
 */
@Suppress("LongMethod")
@Composable
fun TariffView(
    tariff: TopUpBalanceData,
    type: TariffType,
    onClick: (data: TopUpBalanceData, regex: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the first bundle's amount is used, even when the list holds more than one entry.
    val amount = tariff.attributes.bundleContents.first().amount
    // The amount is passed twice, once to choose the plural form and once as the format argument.
    // For 250, the resource's form for that count is filled with 250.
    val coinsText = pluralStringResource(
        com.ctc.media.domain.R.plurals.coins_plural,
        amount,
        amount,
    )
    // The card shows the bare number, and the pluralized text only goes to onClick.
    val tariffAmount = amount.toString()
    // Modifier order matters here. clip comes first so the contents and the click ripple stay
    // inside the 12.dp rounded shape. The 2.dp padding after the 2.dp border keeps the contents
    // off the border. Because clickable comes after the padding, it acts on the inset content
    // area.
    Column(
        modifier = modifier
            .then(other = Modifier.wrapContentHeight())
            .clip(shape = RoundedCornerShape(size = 12.dp))
            .border(
                width = 2.dp,
                color = StoriesTheme.colors.white10,
                shape = RoundedCornerShape(size = 12.dp),
            )
            .padding(2.dp)
            .clickable(onClick = { onClick(tariff, coinsText) }),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only this row changes with the tariff size, through its vertical padding. The icon and
        // the amount sit centered horizontally.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = type.coinPadding),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is decorative, so its contentDescription is null, and coinShadow is applied
            // after the icon is sized to 24.dp.
            Image(
                painter = painterResource(R.drawable.coin),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .coinShadow(),
            )
            HSpacer(8.dp)
            // The amount is drawn with a vertical gradient brush between the two given colors
            // instead of a solid color. It uses a variable-font weight of 650.
            Text(
                text = tariffAmount,
                style = TextStyle(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFFFFFFFF),
                            Color(0xFFEDCD78),
                        ),
                    ),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(
                        Font(
                            R.font.roboto_condense,
                            variationSettings = FontVariation.Settings(
                                FontVariation.weight(650),
                            ),
                        ),
                    ),
                    lineHeight = 16.sp,
                ),
            )
        }
        // The bottom corners are 10.dp, which is the outer 12.dp radius minus the 2.dp padding.
        // This lets the tinted strip follow the inner curve of the border.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    color = StoriesTheme.colors.white.copy(alpha = 0.05f),
                    shape = RoundedCornerShape(
                        bottomEnd = 10.dp,
                        bottomStart = 10.dp,
                    ),
                )
                .padding(
                    vertical = 8.dp,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The coin_amount string resource formats the tariff's priceWithCurrency value. The
            // text uses a heavier weight of 760 than the coin count above it.
            Text(
                text = stringResource(R.string.coin_amount, tariff.attributes.priceWithCurrency),
                style = TextStyle(
                    color = StoriesTheme.colors.white,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(
                        Font(
                            R.font.roboto_condense,
                            variationSettings = FontVariation.Settings(
                                FontVariation.weight(760),
                            ),
                        ),
                    ),
                    lineHeight = 24.sp,
                ),
            )
        }
    }
}
