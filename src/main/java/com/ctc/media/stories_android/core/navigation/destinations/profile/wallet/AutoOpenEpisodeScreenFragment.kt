/*
 * Shows the auto-open episodes screen in Compose inside a fragment, reading state from the bone's
 * view model and sending user events back to it.
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.features.profile.composables.wallet.autoOpenEpisodes.AutoOpenEpisodeScreen
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

class AutoOpenEpisodeScreenFragment : BaseFragment<AutoOpenEpisodeScreenBone>() {

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The ComposeView is built from requireContext(), which needs the fragment to be attached,
        // as it is during onCreateView.
        setContent {
            StoriesAndroidTheme {
                val state = bone.vm.viewState.value
                // User actions from the screen reach the view model through setEvent.
                AutoOpenEpisodeScreen(state = state, onEvent = bone.vm::setEvent)
            }
        }
    }
}
