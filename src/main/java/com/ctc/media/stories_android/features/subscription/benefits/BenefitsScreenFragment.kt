/*
 * Hosts the benefits screen as Compose UI inside a fragment. It reads the view model from the
 * attached bone and passes the current state and the event handler to BenefitsScreen.
 */
package com.ctc.media.stories_android.features.subscription.benefits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

class BenefitsScreenFragment : BaseFragment<BenefitsScreenBone>() {

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    ComposeView(requireContext()).apply {
      // The composition is disposed when the lifecycle owner of the view tree is destroyed, so it
      // follows the fragment's view lifecycle rather than window attachment.
      setViewCompositionStrategy(
        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
      )
      setContent {
        StoriesAndroidTheme {
          // The state is read inside the composition, so a change to viewState recomposes the
          // screen.
          val state = bone.vm.viewState.value
          // User actions go straight to the view model's setEvent through a function reference.
          BenefitsScreen(state, bone.vm::setEvent)
        }
      }
    }
}
