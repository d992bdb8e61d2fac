/*
 * Draws one row of the partner rewards list. Every colour, style and icon comes from the
 * customization in LocalPartnerRewardsSettings, and reward.isActive picks the active or inactive
 * variant. A click hands the same reward object to onRewardClick, and clicks work only while the
 * reward is active.
 */
package com.ctc.media.sdk.rewards.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.R
import com.ctc.media.sdk.rewards.feature.LocalPartnerRewardsSettings
import com.ctc.media.sdk.rewards.models.domain.PartnerReward

/**
 * One partner task: its title, the coins it gives and a button that runs it. A task already done
 * (not active) shows the inactive styling and a disabled button.
 */
@Composable
internal fun PartnerRewardItem(
    modifier: Modifier = Modifier,
    reward: PartnerReward,
    onRewardClick: (PartnerReward) -> Unit,
) {
    val customization = LocalPartnerRewardsSettings.current.customization
    // An inactive reward takes the inactive icon and button customizations. The chosen button
    // customization also supplies the disabled colour below.
    val icon = if (reward.isActive) customization.activeRewardIconCustomization else customization.inactiveRewardIconCustomization
    val button = if (reward.isActive) customization.activeRewardButtonCustomization else customization.inActiveRewardItemButtonCustomization
    Row(
        modifier = modifier
            .background(customization.rewardItemBackgroundColor, RoundedCornerShape(12.dp))
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title only the width left after the icon, amount and button are
        // measured, so a long title shrinks instead of pushing the button off the row.
        Text(text = reward.title, style = customization.rewardTitleStyle, modifier = Modifier.weight(1f))
        // The icon is drawn only when the chosen customization has an iconResId. A null
        // iconEffectModifier falls back to a plain Modifier.
        icon.iconResId?.let { Image(painter = painterResource(it), contentDescription = null, modifier = icon.iconEffectModifier ?: Modifier) }
        // The amount goes into the coin_amount string as text, so an amount of 50 becomes the
        // argument "50".
        Text(
            text = stringResource(R.string.coin_amount, reward.rewardAmount.toString()),
            style = if (reward.isActive) customization.activeRewardAmountStyle else customization.inactiveRewardAmountStyle,
        )
        // The disabled container colour is set to the same buttonColor. A disabled button
        // therefore keeps the inactive customization's colour instead of Material's default
        // disabled tint.
        Button(
            onClick = { onRewardClick(reward) },
            enabled = reward.isActive,
            colors = ButtonDefaults.buttonColors(containerColor = button.buttonColor, disabledContainerColor = button.buttonColor),
        ) {
            Text(text = stringResource(R.string.execute_txt), style = button.buttonTextStyle)
        }
    }
}
