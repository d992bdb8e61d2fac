/*
 * Shows a popup announcing a reward amount whenever the given PartnerRewardPopupState is Visible.
 * The public composable owns the auto-dismiss timer and the dialog window, and passes only the
 * amount down to the internal content composable, which draws the card with the coin image and the
 * amount text. The dialog never changes the state itself; it only reports dismissal through
 * onDismiss, so the caller decides what state comes next.
 */
package com.ctc.media.stories_android.core.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.composable.modifiers.border.silverBorder
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.components.playeractions.coloredShadow
import kotlinx.coroutines.delay

@Composable
fun RewardReceivedDialog(
    modifier: Modifier = Modifier,
    state: PartnerRewardPopupState = PartnerRewardPopupState.Hidden,
    onDismiss: () -> Unit
) {
    // Dismiss automatically three seconds after the state changes.
    LaunchedEffect(state) {
        // A new state value cancels the pending effect and starts it again, so a state change at
        // two seconds resets the countdown to a full 3000 ms.
        delay(3000)
        onDismiss()
    }
    // Hidden composes nothing, and the smart cast to Visible is what makes state.amount readable
    // below.
    if (state is PartnerRewardPopupState.Visible) {
        // Turning off the platform default width lets the window wrap the 116 dp card instead of
        // stretching to the standard dialog width.
        Dialog(
            onDismissRequest = { onDismiss() },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            RewardReceivedDialogContent(
                modifier = Modifier.noRippleClickable(),
                amount = state.amount
            )
        }
    }
}

@Composable
internal fun RewardReceivedDialogContent(
    modifier: Modifier = Modifier,
    amount: Int,
) {
    // The background and the border use the same 32 dp rounded shape, so the fill and the outline
    // follow the same corners.
    Box(
        modifier = modifier
            .size(116.dp)
            .background(
                color = StoriesTheme.colors.surfacePopup,
                shape = RoundedCornerShape(32.dp)
            )
            .silverBorder(RoundedCornerShape(32.dp)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The content description is null because the amount text below carries the
            // information.
            Image(
                painter = painterResource(R.drawable.ic_coins_rewards),
                contentDescription = null,
                modifier = Modifier
                    .size(56.dp)
                    .coloredShadow(
                        color = Color(0xFFFFC800),
                        alpha = 0.15f,
                        shadowRadius = 28.dp
                    )
            )
            VSpacer(4)
            // The amount gets a plus sign in front, so 1550 shows as "+1550".
            Text(
                text = "+$amount",
                style = StoriesTheme.typography.headers_h1,
                color = StoriesTheme.colors.textPrimary
            )
        }
    }
}

@Preview
@Composable
private fun RewardReceivedDialogPreview() {
    StoriesAndroidTheme {
        // The preview renders only the card, without the dialog window or the dismiss timer.
        RewardReceivedDialogContent(amount = 1550)
    }
}
