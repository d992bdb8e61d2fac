/*
 * Wires the partner rewards screen into the bone navigation tree, with RewardsScreenFragment as
 * the screen it creates. The class pulls a view model, the SDK and the analytics service from DI,
 * and bundles the reward item styling, click handling, analytics forwarding and reward
 * transformation into one settings object for the rewards feature. Reward clicks come back to this
 * class, which opens the link inside the app through the nearest MainBone's activity. Activation
 * and two public methods set guide-overlay flags, and each flag call does nothing when no observer
 * is present.
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile.rewards

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.asStoriesAnalyticEvent
import com.ctc.media.onboardingkit.flags.FlagScope
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.rewards.feature.PartnerRewardClickListener
import com.ctc.media.sdk.rewards.feature.PartnerRewardsFeatureSettings
import com.ctc.media.sdk.rewards.ui.RewardItemButtonCustomization
import com.ctc.media.sdk.rewards.ui.RewardItemCustomization
import com.ctc.media.sdk.rewards.ui.RewardItemIconCustomization
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.modifiers.border.coinShadow
import com.ctc.media.stories_android.core.ext.openAppLinkInsideApp
import com.ctc.media.stories_android.core.navigation.bones.guideOverlayObserver
import com.ctc.media.stories_android.features.rewards.RewardsViewModel
import com.ctc.media.stories_android.screens.main.MainBone
import com.ctc.media.stories_android.ui.theme.StoriesColor
import com.ctc.media.stories_android.ui.theme.StoriesTypography
import com.ctc.media.stories_android.uikit.designSystem
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.Bone
import pro.sollarex.bones.Phalanx

class RewardsScreenBone(override val di: DI) : Phalanx(), DIAware, PartnerRewardClickListener {
    override val seed = { RewardsScreenFragment() }

    /**
     * Bound with this bone as the argument, so the view model is tied to this instance; the
     * delegate resolves only when first read, here inside the reward transformer lambda.
     */
    val vm: RewardsViewModel by instance(arg = this)
    val sdk: StoriesSdk by di.instance()
    val analyticService: AnalyticService by di.instance()

    /**
     * Built during construction, but the analytics and transformer lambdas read analyticService
     * and vm only when invoked, so those lazy lookups happen later. The bottom safe area of 70.dp
     * pads the feature's content from the bottom edge.
     */
    val partnerRewardSettings = PartnerRewardsFeatureSettings(
        designSystemProvider = {
            designSystem
        },
        customization = RewardItemCustomization(
            rewardsBlockTitleStyle = StoriesTypography.default.headers_h3.copy(
                color = StoriesColor.default.textSecondary,
            ),
            rewardTitleStyle = StoriesTypography.default.mono_m1.copy(
                color = StoriesColor.default.textPrimary,
            ),
            rewardItemBackgroundColor = StoriesColor.default.surfaceLighter,
            activeRewardAmountStyle = StoriesTypography.default.digits_d3.copy(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFFFFF1D7),
                        Color(0xFFFFE896),
                    ),
                ),
            ),
            inactiveRewardAmountStyle = StoriesTypography.default.digits_d3.copy(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFFFFF1D7),
                        Color(0xFFFFE896),
                    ),
                ),
            ),
            activeRewardIconCustomization = RewardItemIconCustomization(
                iconResId = R.drawable.coin,
                iconEffectModifier = Modifier.coinShadow(),
            ),
            activeRewardButtonCustomization = RewardItemButtonCustomization(
                buttonColor = StoriesColor.default.appRedV2,
                buttonTextStyle = StoriesTypography.default.b3.copy(
                    color = StoriesColor.default.textTertiary,
                ),
            ),
            inActiveRewardItemButtonCustomization = RewardItemButtonCustomization(
                buttonColor = StoriesColor.default.white10,
                buttonTextStyle = StoriesTypography.default.b3.copy(
                    color = StoriesColor.default.textPrimary,
                ),
            ),
        ),
        clickListener = this,
        safeArea = PaddingValues(
            bottom = 70.dp
        ),
        analyticsListener = {
            event -> analyticService.post(event.asStoriesAnalyticEvent())
        },
        rewardTransformer = { partnerReward ->
            vm.transformPartnerRewardIfNeeded(partnerReward)
        }
    )

    override var isActive: Boolean
        get() = super.isActive
        set(value) {
            // The base state is updated before the flag is set, so the bone is already active when
            // the flag is written.
            super.isActive = value
            // Only a true value sets the flag; deactivation just updates the base state.
            if (value) {
                guideOverlayObserver?.setFlag(
                    "reward_hint_was_shown",
                    FlagScope.Persistent,
                )
            }
        }

    /**
     * Флаг, сигнализирующий о том, что экран с возможностью покупки наград показан юзеру.
     */
    fun setScreenAppearedFlag() {
        // Unlike the other two flags, this one uses the default scope rather than
        // FlagScope.Persistent.
        guideOverlayObserver?.setFlag("reward_screen_appeared")
    }

    /**
     * Флаг, сигнализирующий о том, что произошло действие с наградами от партнёров.
     */
    fun rewardActionHappened() {
        guideOverlayObserver?.setFlag("reward_get_button_hint_was_shown", FlagScope.Persistent)
    }

    /**
     * The bone itself is checked before its parents, so if this bone were a MainBone it would win
     * over any ancestor. The cast cannot fail, because firstOrNull yields either a MainBone or
     * null. With no MainBone in the chain, or no activity attached, the click is dropped without
     * opening anything.
     */
    override fun onRewardClick(link: String) {
        // the closest MainBone, starting from this bone itself
        val mainBone = (arrayOf<Bone>(this) + parents).firstOrNull { it is MainBone } as MainBone?
        mainBone?.getActivity()?.let { ac ->
            ac.openAppLinkInsideApp(link)
        }
    }
}
