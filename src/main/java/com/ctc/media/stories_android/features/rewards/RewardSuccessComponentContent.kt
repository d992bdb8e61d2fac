/*
 * Shows the reward success panel: a title string, the reward count as a large number, and an
 * upper-cased label built from that same count. Below them is a full-width button. Pressing the
 * button calls onDismiss first and then sends Event.OnRewardsOkClick through event, so the caller
 * learns of the click only after dismissal has been requested.
 */
package com.ctc.media.stories_android.features.rewards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.composable.buttons.AppTextButton
import com.ctc.media.stories_android.core.ext.coinsString
import com.ctc.media.stories_android.features.rewards.RewardsContract.Event
import com.ctc.media.stories_android.features.rewards.RewardsContract.RewardsScreenState
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.ui.theme.interFontFamily

@Composable
internal fun RewardSuccessComponentContent(
    state: RewardsScreenState.RewardSuccess,
    onDismiss: () -> Unit,
    event: (Event) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(vertical = 4.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.reward_received_amount_txt),
            modifier = Modifier.padding(horizontal = 32.dp),
            color = StoriesTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 18.sp,
                fontWeight = FontWeight(700),
                fontFamily = interFontFamily,
                letterSpacing = 0.61.sp,
                lineHeight = 24.sp,
            )
        )
        VSpacer(height = 14)
        // The explicit 64.sp size takes precedence over the size inside digits_d1, so only the
        // theme style's other attributes apply.
        Text(
            text = state.rewardCount.toString(),
            modifier = Modifier.padding(horizontal = 32.dp),
            fontSize = 64.sp,
            textAlign = TextAlign.Center,
            style = StoriesTheme.typography.digits_d1
        )
        // This uses the same rewardCount as the number above, so the label and the figure always
        // agree. Kotlin's uppercase() applies the invariant locale, so the result doesn't follow
        // the device language's casing rules.
        Text(
            text = state.rewardCount.coinsString().uppercase(),
            modifier = Modifier.padding(horizontal = 32.dp),
            color = StoriesTheme.colors.textSecondaryV2,
            textAlign = TextAlign.Center,
            style = StoriesTheme.typography.headers_h3
        )
        VSpacer(height = 24)
        // Remembering the click lambda keyed on both callbacks keeps the same instance across
        // recompositions. A new one is built as soon as either callback changes, so a stale
        // callback is never called.
        AppTextButton(
            buttonText = stringResource(id = R.string.return_to_viewed).uppercase(),
            onClick = remember(onDismiss, event) {
                {
                    onDismiss()
                    // This event runs only after onDismiss has returned, so a handler that throws
                    // cannot stop the dismissal.
                    event(Event.OnRewardsOkClick)
                }
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
