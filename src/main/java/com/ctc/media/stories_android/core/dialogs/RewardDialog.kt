/*
 * Shows a reward popup as stateless Compose UI: a fixed-size rounded card layers a background
 * image under a centered column holding a title, a "+count" figure and a count-dependent label,
 * with a small close button below the card. The caller owns visibility and supplies count and
 * onClose. Nothing here keeps state, so the popup is dismissed only when the caller reacts to
 * onClose. Two previews render the same content under English and Russian locales to check the
 * localized strings.
 */
package com.ctc.media.stories_android.core.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.ui.theme.interFontFamily

/**
 * Count feeds both the numeric figure and the plural selection, so the two always agree; for
 * example, count = 15 shows "+15" and whichever plural form the locale picks for 15.
 */
@Composable
internal fun RewardDialogContent(
    count: Int,
    onClose: () -> Unit
) {
    Column {
        // Both children fill the 244 by 262 dp card and stack in declaration order, so the text
        // column draws over the image.
        Box(
            modifier = Modifier
                .background(StoriesTheme.colors.surfacePopup, RoundedCornerShape(32.dp))
                .size(244.dp, 262.dp),
            contentAlignment = Alignment.Center
        ) {
            // Crop scales the image to cover the card, and the offset moves it 14 dp up without
            // clipping, so it can reach past the card's top edge.
            Image(
                painter = painterResource(R.drawable.img_rewards_received),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxSize()
                    .offset(y = (-14).dp)
            )
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                VSpacer(48.dp)
                Text(
                    text = stringResource(R.string.reward_modal_title),
                    color = Color(0xFFEDCD78),
                    style = StoriesTheme.typography.h1
                )
                // The weighted spacer takes all height left over after the fixed spacers and
                // texts. It keeps the title 48 dp from the top and pushes the figure and label
                // down to sit 36 dp above the bottom.
                Spacer(modifier = Modifier.weight(1f))
                // The plus sign is prefixed to the raw count with no sign check, so zero reads
                // "+0".
                Text(
                    text = "+$count",
                    style = TextStyle(
                        brush = Brush.verticalGradient(listOf(Color(0xFFFFFFFF), Color(0xFFEDCD78))),
                        fontSize = 40.sp,
                        fontWeight = FontWeight(510),
                        fontFamily = interFontFamily,
                        letterSpacing = (-1).sp,
                        lineHeight = 24.sp,
                    )
                )
                VSpacer(8.dp)
                // The quantity form is chosen by the current locale's plural rules, then
                // uppercased with Kotlin's locale-invariant rules.
                Text(
                    text = pluralStringResource(
                        R.plurals.reward_bonus_plural, count
                    ).uppercase(),
                    color = StoriesTheme.colors.white,
                    style = StoriesTheme.typography.b1
                )
                VSpacer(36.dp)
            }
        }
        VSpacer(16)

        // The 40 dp close button is centered under the card in the outer column and forwards taps
        // straight to onClose with no ripple.
        Box(
            modifier = Modifier
                .size(40.dp)
                .background(StoriesTheme.colors.surfacePopup, RoundedCornerShape(16.dp))
                .align(Alignment.CenterHorizontally)
                .noRippleClickable(onClose),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.drawable.ic_close_white),
                contentDescription = null
            )
        }
    }
}

/**
 * Each annotation renders the same content in its own locale, so the title and plural label can be
 * checked in both languages with count 15.
 */
@Preview(locale = "en")
@Preview(locale = "ru")
@Composable
private fun DialogPreview() {
    StoriesAndroidTheme {
        RewardDialogContent(
            count = 15,
            onClose = {}
        )
    }
}
