/*
 * Shows RewardReceivedDialogContent with the amount read from a PartnerRewardPopupState.Visible
 * built with 50.
 */
package com.ctc.media.stories_android.core.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val rewardReceivedDialogLambda1: @Composable (() -> Unit) = {
    RewardReceivedDialogContent(Modifier, PartnerRewardPopupState.Visible(50).amount)
}
