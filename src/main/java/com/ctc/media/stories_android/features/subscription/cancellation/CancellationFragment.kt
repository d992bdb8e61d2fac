/*
 * Shows the subscription-cancellation screen as a Compose view inside the app theme. It reads the
 * current view state from the bone's view model and forwards UI events to that view model's
 * setEvent.
 */
package com.ctc.media.stories_android.features.subscription.cancellation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.ctc.media.stories_android.core.composable.modifiers.noClickable
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

class CancellationFragment : BaseFragment<CancellationScreenBone>() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                StoriesAndroidTheme {
                    val modifier = Modifier.noClickable()
                    // The state is read during composition from viewState.value.
                    val state = bone.vm.viewState.value

                    CancellationScreenContent(
                        modifier = modifier,
                        state = state,
                        onEvent = remember(bone.vm) { bone.vm::setEvent }
                    )
                }
            }
        }
    }
}
