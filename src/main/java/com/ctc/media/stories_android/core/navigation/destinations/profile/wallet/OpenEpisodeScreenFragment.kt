/*
 * Hosts the open-episodes wallet screen as Compose content inside a fragment. The view model
 * reached through the bone supplies the screen state, and events raised by the screen flow back
 * into that same view model's setEvent.
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.features.profile.composables.wallet.openEpisodes.OpenEpisodesContract
import com.ctc.media.stories_android.features.profile.composables.wallet.openEpisodes.OpenEpisodesScreen
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

class OpenEpisodeScreenFragment : BaseFragment<OpenEpisodeScreenBone>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).also {
        it.setContent {
            StoriesAndroidTheme {
                // Reading .value inside setContent recomposes on change only if viewState is
                // Compose state.
                val screenState = bone.vm.viewState.value
                // The view model is read once here, so the remember key and the bound reference
                // below point at the same instance.
                val vm = bone.vm
                // Remembered per vm instance, so each recomposition passes the screen the same
                // function object. A different vm yields a fresh reference.
                val setEvent = remember(vm) {
                    vm::setEvent
                }
                OpenEpisodesScreen(
                    state = screenState,
                    onEvent = setEvent
                )
            }
        }
    }
}
