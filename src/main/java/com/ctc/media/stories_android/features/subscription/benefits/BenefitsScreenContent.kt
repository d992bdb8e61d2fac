/*
 * Renders a subscription benefits screen in Jetpack Compose from a BenefitsContract.State and
 * reports every user action as a BenefitsContract.Event through one onEvent callback.
 * BenefitsScreen sends Init once, then stacks a cropped background pattern, a toolbar, a price
 * header and an overlapping dark feature card, plus an auto-renew note when the user is not
 * subscribed. FeaturesList draws five fixed rows through FeatureItem and one action button.
 * Loading, subscribed and unsubscribed states each pick a different button, and a tap becomes
 * Event.OnClick. Two previews render the subscribed and unsubscribed states.
 */
package com.ctc.media.stories_android.features.subscription.benefits

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.composable.buttons.AppLoaderButton
import com.ctc.media.stories_android.core.composable.buttons.AppTextButton
import com.ctc.media.stories_android.core.composable.modifiers.noClickable
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.ui.theme.interFontFamily
import com.ctc.media.stories_android.uikit.designSystem
import com.ctc.media.stories_android.uikit.components.StoriesToolbarV2
import com.ctc.media.stories_android.utils.getDuration

@Composable
fun BenefitsScreen(state: BenefitsContract.State, onEvent: (BenefitsContract.Event) -> Unit) {
    val context = LocalContext.current
    val designSystem = designSystem
    val isTablet = designSystem.isTablet

    // Keyed only on isTablet, so the width modifier is rebuilt only when that flag changes, not on
    // every recomposition.
    val modifier =
        remember(isTablet) {
            if (isTablet) {
                // Tablets get a fixed width of eight design-system columns. Phones take the full
                // available width.
                Modifier.width(designSystem.widthFromColumnCount(8).dp)
            } else {
                Modifier.fillMaxWidth()
            }
        }

    // The constant key makes the effect run once when BenefitsScreen enters composition. Later
    // State updates and recompositions do not send Init again.
    LaunchedEffect("key1") {
        onEvent(BenefitsContract.Event.Init)
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(StoriesTheme.colors.surface)
            .noClickable(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Drawn first in the Box, so the 160dp cropped pattern strip sits behind the Column that
        // follows.
        Image(
            painter = painterResource(R.drawable.bg_pattern),
            contentDescription = null,
            modifier = Modifier
                .height(160.dp)
                .fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )
        Column(
            modifier = Modifier
                .align(Alignment.TopStart)
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val title = stringResource(R.string.payment_title)

            StoriesToolbarV2(
                Modifier.padding(top = 32.dp, start = 16.dp, end = 16.dp),
                title,
            ) {
                onEvent(BenefitsContract.Event.GoBack)
            }
            VSpacer(36.dp)
            // The shared width modifier is applied before the padding, so on tablets the 16dp
            // horizontal padding falls inside the eight-column width.
            Box(
                modifier = Modifier
                    .then(modifier)
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The price header appears only when subscriptionInfo is non-null. Without it, the
                // feature card still keeps its 60dp top offset.
                state.subscriptionInfo?.let {
                    val duration = it.durationIso.getDuration(context)
                    // Duration and price are formatted into the string resource first, then the
                    // whole sentence is uppercased.
                    val text = stringResource(R.string.subscription_benefits_title, duration, it.price).uppercase()
                    // The 20dp top and 70dp bottom padding size the header so that the card below
                    // overlaps it. The card starts 60dp down, so it covers the header's lower text
                    // height plus 30dp, leaving the title visible above.
                    Text(
                        text,
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp))
                            .background(
                                brush = Brush.verticalGradient(colors = listOf(Color(0xFFD6F1FF), Color(0xFF99DBFF))),
                            )
                            .padding(top = 20.dp, bottom = 70.dp),
                        style = StoriesTheme.typography.digits_d2,
                        textAlign = TextAlign.Center,
                        color = StoriesTheme.colors.subscriptionText,
                    )
                }

                // As the later child of the same Box, this card paints over the header.
                Box(
                    Modifier
                        .padding(top = 60.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(32.dp))
                        .background(Color(0xFF16171D))
                        .border(1.dp, Color(0x0DE0F4FF), RoundedCornerShape(32.dp)),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The crown is placed 80dp from the start and sized 363dp, so part of it is
                    // cut off by the card's rounded clip. Because it is drawn before FeaturesList,
                    // the rows and button render on top of it.
                    Image(
                        painter = painterResource(R.drawable.ic_crown_l),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 22.dp, start = 80.dp)
                            .size(363.dp),
                    )
                    // Subscribe and cancel taps both arrive as the same OnClick event, so whoever
                    // handles it must branch on the current state.
                    FeaturesList(state) {
                        onEvent(BenefitsContract.Event.OnClick)
                    }
                }
            }
            // The auto-renew note appears only for users who are not subscribed.
            if (!state.isSubscribed) {
                VSpacer(32.dp)
                // If subscriptionInfo or its durationIso is null, an empty string is passed in
                // place of the duration, so the note still renders.
                val duration = state.subscriptionInfo?.durationIso?.let { it.getDuration(context) } ?: ""
                Text(
                    stringResource(R.string.benefits_autorenew_subscription, duration),
                    Modifier.fillMaxWidth(),
                    color = StoriesTheme.colors.textSecondaryV2,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500,
                    fontFamily = interFontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                )
            }
        }
    }
}

@Composable
private fun FeaturesList(
    state: BenefitsContract.State,
    onClick: () -> Unit,
) {
    // Padding is 32dp on every side inside the card. spacedBy adds 24dp around the spacer as well,
    // so the gap above the button is 24 + 40 + 24 = 88dp.
    Column(
        modifier = Modifier.padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        FeatureItem(R.drawable.ic_infinity, stringResource(R.string.subscription_benefits_infinity))
        FeatureItem(R.drawable.ic_crown_2, stringResource(R.string.subscription_benefits_all_project))
        FeatureItem(R.drawable.ic_no_ads, stringResource(R.string.subscription_benefits_no_ads))
        FeatureItem(R.drawable.ic_credit_card, stringResource(R.string.subscription_benefits_cancel_subs))
        FeatureItem(R.drawable.ic_stars, stringResource(R.string.subscription_benefits_exclusive))
        VSpacer(40.dp)
        // isLoading is checked before isSubscribed. While loading, a loader button replaces the
        // text button whatever the subscription state.
        if (state.isLoading) {
            AppLoaderButton(modifier = Modifier.fillMaxWidth())
        } else {
            AppTextButton(
                if (state.isSubscribed) {
                    stringResource(R.string.benefits_reject_subscription)
                } else {
                    stringResource(R.string.benefits_connect_subscription)
                },
                {
                    onClick()
                },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

@Composable
private fun FeatureItem(
    iconRes: Int,
    text: String,
) {
    // Each row is an icon, a fixed 16dp gap and the text, with all three vertically centred.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The white tint replaces the drawable's own colours, so every icon matches the white
        // text.
        Icon(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(40.dp), tint = Color.White)
        Spacer(Modifier.width(16.dp))
        // weight(1f) gives the text column the width left after the 40dp icon and 16dp gap, so
        // long labels wrap instead of pushing the row wider.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text,
                color = Color.White,
                style = StoriesTheme.typography.body_t1,
            )
        }
    }
}

@Preview
@Composable
private fun BenefitsScreenSubscribedPreview() {
    StoriesAndroidTheme {
        // Starts from the default State and changes only isSubscribed. The empty lambda drops
        // every event, including the Init sent on first composition.
        BenefitsScreen(state = BenefitsContract.State().copy(isSubscribed = true)) {}
    }
}

@Preview
@Composable
private fun BenefitsScreenUnSubscribedPreview() {
    StoriesAndroidTheme {
        // Same default State with isSubscribed false, which also shows the auto-renew note. No
        // subscriptionInfo is set, so that note has no duration and the price header is absent.
        BenefitsScreen(state = BenefitsContract.State().copy(isSubscribed = false)) {}
    }
}
