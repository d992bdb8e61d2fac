/*
 * Holds the configurable hooks and styling of the partner rewards block as one mutable data class,
 * with one shared default instance.
 */
package com.ctc.media.sdk.rewards.feature

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import com.ctc.media.sdk.analytics.SdkAnalyticEvent
import com.ctc.media.sdk.rewards.models.domain.PartnerReward
import com.ctc.media.sdk.rewards.ui.RewardItemCustomization
import com.ctc.media.sdk.ui.DesignSystem
import com.ctc.media.sdk.ui.getDefaultDesignSystem

/**
 * Settings of the partner rewards block; every field has a default, so DEFAULT works unchanged.
 * rewardTransformer may rewrite a reward before it is shown.
 */
data class PartnerRewardsFeatureSettings(
    var clickListener: PartnerRewardClickListener = PartnerRewardClickListener.DEFAULT,
    var customization: RewardItemCustomization = RewardItemCustomization(),
    var designSystemProvider: @Composable () -> DesignSystem = { LocalConfiguration.current.getDefaultDesignSystem() },
    var safeArea: PaddingValues = PaddingValues(),
    var analyticsListener: (SdkAnalyticEvent) -> Unit = {},
    var rewardTransformer: suspend (PartnerReward) -> PartnerReward = { it },
) {
    // DEFAULT is a single shared object whose fields are all var. Assigning a field on DEFAULT
    // changes it for every user of DEFAULT, so per-screen settings need copy() or a new instance.
    companion object {
        val DEFAULT = PartnerRewardsFeatureSettings()
    }
}
