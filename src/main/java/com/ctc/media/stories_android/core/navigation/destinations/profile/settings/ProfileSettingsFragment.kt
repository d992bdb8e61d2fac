/*
 * Renders the profile settings screen in a Compose view inside the app theme. SettingsScreen is
 * wired to the bone's view model, taking the current view state in. The effect flow and the
 * setEvent callback carry traffic both ways.
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.features.profile.composables.settings.SettingsScreen
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

class ProfileSettingsFragment : BaseFragment<ProfileSettingsBone>() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        ComposeView(requireContext()).apply {
            setContent {
                StoriesAndroidTheme {
                    // The state is passed as its current value, read during composition rather
                    // than handed over as a holder.
                    SettingsScreen(
                        state = bone.vm.viewState.value,
                        onEffect = bone.vm.effect,
                        onEvent = bone.vm::setEvent,
                    )
                }
            }
        }
}
