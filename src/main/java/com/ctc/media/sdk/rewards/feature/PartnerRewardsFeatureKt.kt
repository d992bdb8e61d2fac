/*
 * Exposes the composition local that carries rewards settings, and a composable entry point that
 * configures the SDK's rewards feature from a given settings object and then shows its content.
 */
@file:JvmName("PartnerRewardsFeatureKt")

package com.ctc.media.sdk.rewards.feature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.rewards.PartnerRewardsContract

import kotlinx.coroutines.flow.Flow

/**
 * Reads made outside any provider return DEFAULT.
 */
val LocalPartnerRewardsSettings: ProvidableCompositionLocal<PartnerRewardsFeatureSettings> = compositionLocalOf { PartnerRewardsFeatureSettings.DEFAULT }

@Composable
fun PartnerRewardsScreen(
    sdk: StoriesSdk,
    config: PartnerRewardsFeatureSettings,
    content: (@Composable (PartnerRewardsContract.ScreenState, (PartnerRewardsContract.Event) -> Unit, Flow<PartnerRewardsContract.Effect>) -> Unit)? = null
) {
    // Only these six settings are copied from config, one by one, before Content is called with
    // the optional custom UI.
    sdk.features.partnerRewards {
        clickListener = config.clickListener
        customization = config.customization
        designSystemProvider = config.designSystemProvider
        safeArea = config.safeArea
        analyticsListener = config.analyticsListener
        rewardTransformer = config.rewardTransformer
    }.Content(content = content)
}
