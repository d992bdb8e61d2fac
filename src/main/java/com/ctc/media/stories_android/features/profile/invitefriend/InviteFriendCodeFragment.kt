/*
 * Shows the invite-friend screen inside a fragment by returning a ComposeView whose content is the
 * screen wrapped in the app theme. The screen reads its state from the bone's view model through
 * viewState.value and sends every user event back to that view model's setEvent.
 */
package com.ctc.media.stories_android.features.profile.invitefriend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.ctc.media.stories_android.core.composable.modifiers.noClickable
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

class InviteFriendCodeFragment : BaseFragment<InviteFriendCodeBone>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext throws if the fragment has no context, so the view can only be built
        // while the fragment is attached.
        return ComposeView(requireContext()).apply {
            setContent {
                StoriesAndroidTheme() {
                    // noClickable is chained after fillMaxSize, so the screen fills the view and
                    // carries that modifier over its whole area.
                    InviteFriendCodeScreenContent(
                        modifier = Modifier
                            .fillMaxSize()
                            .noClickable(),
                        state = bone.vm.viewState.value,
                        onEvent = bone.vm::setEvent
                    )
                }
            }
        }
    }

}
