/*
 * Holds how a reward item is styled as one immutable value, and every field has a default, so
 * callers set only what they want to change.
 */
package com.ctc.media.sdk.rewards.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * Amount, icon and button settings come as active and inactive pairs. Defaults are
 * TextStyle.Default, Color.Unspecified, or the nested types' own defaults.
 */
data class RewardItemCustomization(
    val rewardsBlockTitleStyle: TextStyle = TextStyle.Default,
    val rewardTitleStyle: TextStyle = TextStyle.Default,

    val rewardItemBackgroundColor: Color = Color.Unspecified,

    val activeRewardAmountStyle: TextStyle = TextStyle.Default,
    val inactiveRewardAmountStyle: TextStyle = TextStyle.Default,

    val activeRewardIconCustomization: RewardItemIconCustomization = RewardItemIconCustomization(),
    val inactiveRewardIconCustomization: RewardItemIconCustomization = RewardItemIconCustomization(),


    val activeRewardButtonCustomization: RewardItemButtonCustomization = RewardItemButtonCustomization(),

    val inActiveRewardItemButtonCustomization: RewardItemButtonCustomization = RewardItemButtonCustomization(),

    )
