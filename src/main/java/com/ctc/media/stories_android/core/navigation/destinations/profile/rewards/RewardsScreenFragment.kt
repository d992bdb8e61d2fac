/*
 * Hosts the rewards feature in a Compose view inside the app theme. RewardsScreen is driven by the
 * bone's view model, and its content slot embeds the SDK's PartnerRewardsScreen. That embedded
 * screen uses the bone's partner settings, with the bottom safe area widened to clear the bar and
 * the system navigation.
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile.rewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.rewards.feature.PartnerRewardsScreen
import com.ctc.media.stories_android.core.composable.rememberNavigationBarPadding
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.features.rewards.RewardsScreen
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

class RewardsScreenFragment :
    BaseFragment<RewardsScreenBone>() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = ComposeView(requireContext()).apply {
        setContent {
            StoriesAndroidTheme {
                // View state is read from the view model during composition, effects are passed
                // along as a flow, and events go back through setEvent as a method reference.
                RewardsScreen(
                    state = bone.vm.viewState.value,
                    effectFlow = bone.vm.effect,
                    onEventSent = bone.vm::setEvent
                ) {
                    val bottomPadding = rememberNavigationBarPadding()
                    // Keyed on both the settings and the measured padding, so the copy is rebuilt
                    // only when either changes; with 24.dp of system padding the bottom safe area
                    // becomes 94.dp.
                    val partnerSettings = remember(
                        bone.partnerRewardSettings,
                        bottomPadding
                    ) {
                        // Keep the rewards content clear of the bottom bar and the system navigation bar
                        bone.partnerRewardSettings.copy(
                            safeArea = PaddingValues(
                                bottom = 70.dp + bottomPadding
                            )
                        )
                    }

                    PartnerRewardsScreen(
                        bone.sdk,
                        config = partnerSettings
                    )
                }
            }
        }
    }
}
