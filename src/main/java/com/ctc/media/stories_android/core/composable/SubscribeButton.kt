/*
 * Renders a rounded subscription button whose frame, layout and content depend on a
 * SubscribeButtonState. MultiStateButton picks the outline or gradient frame and the row
 * arrangement, then hands off to one private content composable per state. The Default content
 * builds its own Row. The AutoRenewal and NotAutoRenewal content emit their children straight into
 * MultiStateButton's Row, so they only lay out side by side when called from there. Loading shows
 * three dots that pulse in turn, all driven by one infinite transition. Clicks pass through
 * debouncedClickable in every state, Loading included, and a preview stacks all four states.
 */
package com.ctc.media.stories_android.core.composable

import com.ctc.media.sdk.utils.HSpacer

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.modifiers.debouncedClickable
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.ui.theme.interFontFamily
import com.ctc.media.stories_android.utils.formatPrice
import com.ctc.media.stories_android.utils.getDuration

@Composable
fun MultiStateButton(
    modifier: Modifier = Modifier,
    state: SubscribeButtonState,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    // NotAutoRenewal gets only a 2dp outline with the same 32dp corners, while every other state
    // gets a filled two-stop vertical gradient.
    val gradientBackground = if (state is SubscribeButtonState.NotAutoRenewal) {
        Modifier.border(2.dp, StoriesTheme.colors.white10, RoundedCornerShape(32.dp))
    } else {
        Modifier.background(Brush.verticalGradient(listOf(Color(0xFFD6F1FF), Color(0xFF99DBFF))))
    }
    // The order of the modifiers matters. heightIn sets a 56dp minimum. clip comes before the
    // background so the gradient is cut to the rounded shape. padding comes after the background
    // so the fill also covers the inset. The click handler is attached last, so its bounds are the
    // area inside the 12dp/10dp padding.
    val innerModifier = modifier
        .heightIn(56.dp)
        .clip(RoundedCornerShape(32.dp))
        .then(gradientBackground)
        .padding(horizontal = 12.dp, vertical = 10.dp)
        .debouncedClickable { onClick() }
    val alignment = if (state is SubscribeButtonState.Default) {
        Arrangement.SpaceBetween
    } else {
        Arrangement.Start
    }
    Row(
        modifier = innerModifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = alignment,
    ) {
        // Display strings are resolved here rather than in the content composables. Both renewal
        // states share one description resource, filled with the duration text from getDuration,
        // and Loading needs no text at all.
        when (state) {
            is SubscribeButtonState.Default -> {
                DefaultStateContent(
                    state.title,
                    duration = state.duration.getDuration(context),
                    price = state.price,
                )
            }
            is SubscribeButtonState.AutoRenewal -> {
                AutoRenewalStateContent(
                    stringResource(R.string.subscribe_renew),
                    description = stringResource(
                        R.string.subscription_button_renewal_description_text,
                        state.duration.getDuration(context)
                    )
                )
            }
            is SubscribeButtonState.NotAutoRenewal -> {
                NotAutoRenewalStateContent(
                    stringResource(R.string.subscribe_product_title),
                    description = stringResource(
                        R.string.subscription_button_renewal_description_text,
                        state.duration.getDuration(context)
                    )
                )
            }
            SubscribeButtonState.Loading -> LoadingStateContent()
        }
    }
}

/**
 * Wraps its children in its own Row because weight is only available in a RowScope. The text
 * Column takes whatever width is left after the crown, the two 16dp spacers and the price pill. A
 * long title therefore ellipsizes on one line instead of pushing the price out of the button.
 */
@Composable
private fun DefaultStateContent(title: String, duration: String, price: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(id = R.drawable.ic_crown),
            contentDescription = null,
        )
        HSpacer(16.dp)
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = interFontFamily,
                    lineHeight = 18.sp,
                ),
                color = StoriesTheme.colors.subscriptionText,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = duration,
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = interFontFamily,
                    lineHeight = 18.sp,
                ),
                color = StoriesTheme.colors.subscriptionText,
            )
        }
        HSpacer(16.dp)
        // The price pill clips first, then fills, then pads, so the background covers the 8dp/10dp
        // padding within the 24dp rounded shape. The raw price string goes through formatPrice
        // before it is shown.
        Text(
            modifier = Modifier
                .clip(RoundedCornerShape(24.dp))
                .background(StoriesTheme.colors.textPrimary)
                .padding(horizontal = 8.dp, vertical = 10.dp),
            text = formatPrice(price),
            color = StoriesTheme.colors.subscriptionText,
            style = StoriesTheme.typography.digits_d3_no_color,
        )
    }
}

/**
 * Has no enclosing layout of its own, so the icon, spacer and Column are placed by the caller's
 * Row. This content differs from the auto-renewal variant in its lighter crown icon and in
 * colouring the description with a secondary text colour.
 */
@Composable
private fun NotAutoRenewalStateContent(title: String, description: String) {
    Image(
        painter = painterResource(id = R.drawable.ic_crown_light),
        contentDescription = null,
    )
    HSpacer(16.dp)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
                fontFamily = interFontFamily,
                lineHeight = 18.sp,
            ),
            color = StoriesTheme.colors.subscriptionText100
        )
        Text(
            text = description,
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
                fontFamily = interFontFamily,
                lineHeight = 18.sp,
            ),
            color = StoriesTheme.colors.textSecondaryV2,
        )
    }
}

/**
 * Adds a trailing arrow after the text. Its Column has no weight, and MultiStateButton uses
 * Arrangement.Start for this state, so the arrow sits 16dp after the longer of the two text lines
 * rather than at the button's right edge.
 */
@Composable
private fun AutoRenewalStateContent(title: String, description: String) {
    Image(
        painter = painterResource(id = R.drawable.ic_restore),
        contentDescription = null,
    )
    HSpacer(16.dp)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
                fontFamily = interFontFamily,
                lineHeight = 18.sp,
            ),
            color = StoriesTheme.colors.subscriptionText,
        )
        Text(
            text = description,
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
                fontFamily = interFontFamily,
                lineHeight = 18.sp,
            ),
            color = StoriesTheme.colors.subscriptionText,
        )
    }
    HSpacer(16.dp)
    Image(
        painter = painterResource(id = R.drawable.ic_subscription_arrow_right),
        contentDescription = null,
    )
}

@Composable
private fun LoadingStateContent() {
    // The alpha modifier is applied before the background, so the 6dp circle fill itself fades.
    @Composable
    fun Dot(alpha: Float) = Spacer(
        Modifier
            .size(6.dp)
            .alpha(alpha)
            .background(Color(0xFF004266), CircleShape)
    )

    // Each cycle lasts 4 × duration. Alpha holds at minAlpha until delay, rises linearly to 1 over
    // one duration, falls linearly back over the next, and then holds until the cycle ends. With
    // duration 200 and delay 200, the cycle is 800ms: the dot is dim until 200ms, full at 400ms,
    // dim again at 600ms and stays dim until 800ms. The keyframes fit inside the cycle only while
    // delay is at most 2 × duration.
    @Composable
    fun animateAlphaWithDelay(
        transition: InfiniteTransition,
        minAlpha: Float,
        duration: Int,
        delay: Int,
    ): State<Float> {
        // initialValue and targetValue are both minAlpha, so each cycle starts and ends dim and
        // the repeat joins without a jump.
        return transition.animateFloat(
            initialValue = minAlpha,
            targetValue = minAlpha,
            animationSpec = infiniteRepeatable(
                keyframes {
                    durationMillis = duration * 4
                    minAlpha at delay using LinearEasing
                    1f at delay + duration using LinearEasing
                    // This keyframe sets no easing, but the segment after it runs from minAlpha to
                    // minAlpha, so the easing has no visible effect.
                    minAlpha at delay + 2 * duration
                }
            )
        )
    }

    // A single transition drives all three alphas, so their 200ms offsets stay fixed and do not
    // drift apart.
    val infiniteTransition = rememberInfiniteTransition()
    // The delays are 0, 200 and 400ms, so the peaks land at 200, 400 and 600ms of the 800ms cycle.
    // That produces a left-to-right wave in which only one dot is brightening at a time.
    val alpha1 = animateAlphaWithDelay(
        transition = infiniteTransition,
        minAlpha = 0.25f,
        duration = 200,
        delay = 0,
    )
    val alpha2 = animateAlphaWithDelay(
        transition = infiniteTransition,
        minAlpha = 0.25f,
        duration = 200,
        delay = 200,
    )
    val alpha3 = animateAlphaWithDelay(
        transition = infiniteTransition,
        minAlpha = 0.25f,
        duration = 200,
        delay = 400,
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Reading each State's value during composition makes this Row recompose on every
        // animation frame while the loader is shown.
        Dot(alpha1.value)
        Spacer(Modifier.width(8.dp))
        Dot(alpha2.value)
        Spacer(Modifier.width(8.dp))
        Dot(alpha3.value)
    }
}

/**
 * Renders one button per state on the theme background, each with a no-op click and the same
 * padded, full-width modifier.
 */
@Preview(name = "Buttons states")
@Composable
private fun MultiStateButtonPreview() {
    StoriesAndroidTheme {
        val modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(StoriesTheme.colors.backgroundsDefaultMain),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            MultiStateButton(
                modifier = modifier,
                state = SubscribeButtonState.Default(
                    title = "3 месяца",
                    duration = "3 года",
                    price = "299,99р"
                ),
                onClick = {},
            )
            MultiStateButton(
                modifier = modifier,
                state = SubscribeButtonState.AutoRenewal(
                    duration = "3 месяца"
                ),
                onClick = {},
            )
            MultiStateButton(
                modifier = modifier,
                state = SubscribeButtonState.NotAutoRenewal(
                    duration = "3 месяца",
                ),
                onClick = {},
            )
            MultiStateButton(
                modifier = modifier,
                state = SubscribeButtonState.Loading,
                onClick = {},
            )
        }
    }
}
