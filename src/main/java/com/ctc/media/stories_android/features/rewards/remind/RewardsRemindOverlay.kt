/*
 * Shows a full-screen dialog that reminds the user of a partner reward, with the content chosen by
 * the popup type. RewardsRemindOverlay draws nothing when popupState is null. Otherwise it reports
 * each new state once through onAppearCallback and maps the state to an image, title, button text
 * and amount. It then draws a card showing the coin amount, the title and an action button.
 * Dismissing the dialog or tapping the close icon calls onClose, and the button passes the reward
 * link to onActionClick. A preview renders the overlay for each type supplied by
 * RemindDataProvider.
 */
package com.ctc.media.stories_android.features.rewards.remind

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.ctc.media.domain.features.reminder.PartnerRewardPopupType
import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.composable.buttons.AppTextButton
import com.ctc.media.stories_android.core.composable.modifiers.border.silverBorder
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.core.ext.coinsString
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.utils.isTablet

/**
 * Visibility is controlled entirely by the caller: passing a non-null popupState shows the dialog,
 * and setting it back to null removes it, because every branch below is gated on popupState.
 */
@Composable
fun RewardsRemindOverlay(
    modifier: Modifier = Modifier,
    popupState: PartnerRewardPopupType?,
    onClose: () -> Unit,
    onActionClick: (String) -> Unit,
    onAppearCallback: (String) -> Unit,
) {
    // The effect is keyed on a constant plus popupState, so it runs again only when popupState
    // changes by equality, not on every recomposition; a null state runs the effect but invokes
    // nothing.
    LaunchedEffect(key1 = "appearanceCallback", popupState) {
        popupState?.let {
            // If partnerReward or its code is null, the callback receives the literal fallback
            // "Unknown code" instead, so it always gets a non-null string.
            val partnerRewardCode = popupState.partnerReward?.code ?: "Unknown code"
            onAppearCallback.invoke(partnerRewardCode)
        }
    }
    popupState?.let {
        // The destructuring depends on RewardRemindUiData declaring its components in the order
        // image, title, button text, amount. Because this when is used as a value and has no else
        // branch, every PartnerRewardPopupType subtype must be listed here or the code will not
        // compile.
        val (drawableRes: Int, titleRes: Int, buttonTextRes: Int, reward: Int) = when (popupState) {
            is PartnerRewardPopupType.WelcomeBonus -> RewardRemindUiData(
                imageResId = R.drawable.img_coins_box,
                titleResId = R.string.welcome_bonus_reminder_title,
                buttonTextId = R.string.welcome_bonus_button_text,
                amount = popupState.amount
            )

            is PartnerRewardPopupType.PushNotificationBonus -> RewardRemindUiData(
                imageResId = R.drawable.img_switch_button,
                titleResId = R.string.notification_bonus_reminder_title,
                buttonTextId = R.string.notification_bonus_button_text,
                amount = popupState.amount
            )
        }
        // Turning off usePlatformDefaultWidth lets the dialog span the whole screen width, and
        // turning off decorFitsSystemWindows lets the scrim draw behind the system bars.
        Dialog(
            onDismissRequest = onClose,
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
                decorFitsSystemWindows = false
            )
        ) {
            // This box is the dimmed backdrop. Its click handler is empty, so tapping the backdrop
            // does not close the overlay; only the system dismiss request or the close icon does.
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .background(StoriesTheme.colors.surfaceFade)
                    .padding(horizontal = 16.dp)
                    .noRippleClickable {
                        /*intercept clicks to bottom layer*/
                    }
            ) {
                // The close icon is pinned to the top-end corner of the backdrop, 32dp below the
                // top, and calls onClose when tapped.
                Image(
                    modifier = Modifier
                        .noRippleClickable(onClick = onClose)
                        .padding(top = 32.dp)
                        .size(32.dp)
                        .noRippleClickable { onClose() }
                        .align(Alignment.TopEnd),
                    painter = painterResource(id = R.drawable.ic_close_white),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(Color.White)
                )
                // The card is a fixed 328dp wide on tablets. On phones it fills the width left
                // after the backdrop's 16dp side padding.
                Box(
                    modifier = Modifier
                        .then(
                            if (isTablet) Modifier.width(328.dp)
                            else Modifier.fillMaxWidth()
                        )
                        .background(color = Color(0xFF121218), shape = RoundedCornerShape(32.dp))
                        .silverBorder(shape = RoundedCornerShape(32.dp))
                        .align(Alignment.Center)
                ) {
                    // The reward image is shifted 74dp upward so that it overhangs the top edge of
                    // the card.
                    Image(
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .offset(y = (-74).dp),
                        painter = painterResource(id = drawableRes),
                        contentDescription = null
                    )
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(32.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The 83dp spacer pushes the text below the part of the image that still
                        // overlaps the card.
                        VSpacer(83)
                        // For an amount of 50, this builds "+50 " in 64sp digits, followed by the
                        // uppercased result of coinsString(50) in 24sp with a vertical
                        // white-to-gold gradient.
                        val coinsText = buildAnnotatedString {
                            withStyle(
                                style = StoriesTheme.typography.digits_d1.toSpanStyle().copy(fontSize = 64.sp)
                            ) {
                                append("+" + popupState.amount + " ")
                            }
                            withStyle(
                                style = StoriesTheme.typography.digits_d2.toSpanStyle().copy(
                                    fontSize = 24.sp,
                                    brush = Brush.verticalGradient(
                                        colors = listOf(
                                            Color(0xFFFFFFFF),
                                            Color(0xFFEDCD78)
                                        )
                                    )
                                )
                            ) {
                                append(popupState.amount.coinsString().uppercase())
                            }
                        }
                        Text(
                            text = coinsText
                        )
                        VSpacer(32)
                        Text(
                            text = stringResource(titleRes),
                            style = StoriesTheme.typography.headers_h1,
                            color = StoriesTheme.colors.textPrimary
                        )
                        VSpacer(24)
                        // onActionClick receives the reward link, or an empty string when
                        // partnerReward or its link is null; this composable does not close the
                        // dialog itself.
                        AppTextButton(
                            buttonText = stringResource(buttonTextRes),
                            onClick = { onActionClick(popupState.partnerReward?.link ?: "") }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders light and dark variants for every value from RemindDataProvider. The app theme wrapper
 * is needed so that the StoriesTheme colors and typography resolve.
 */
@PreviewLightDark
@Composable
private fun RewardsRemindOverlayPreview(
    @PreviewParameter(RemindDataProvider::class) type: PartnerRewardPopupType
) {
    StoriesAndroidTheme {
        RewardsRemindOverlay(
            modifier = Modifier.fillMaxSize(),
            popupState = type,
            onClose = {},
            onActionClick = {},
            onAppearCallback = {}
        )
    }
}
