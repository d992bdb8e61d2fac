/*
 * Hosts the dev menu as Compose content inside the fragment's view, drawing state from the bone's
 * view model and sending user events back to it.
 */
package com.ctc.media.stories_android.features.devmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView

import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

class DevMenuFragment : BaseFragment<DevMenuBone>() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = ComposeView(requireContext()).apply {
    setContent {
      StoriesAndroidTheme {
        val state = bone.vm.viewState.value
        // setEvent is passed as a bound reference, so screen actions reach this same view model
        // instance.
        DevMenuScreenContent(
          Modifier.fillMaxSize(),
          state,
          bone.vm::setEvent,
        )
      }
    }
  }
}
