/*
 * Displays the invite code in a full-width Compose dialog inside a fragment driven by
 * InviteFriendDialogCodeBone. The bone supplies the code, and both closing the dialog and the
 * share action are routed back to it.
 */
package com.ctc.media.stories_android.features.rewards.invitefriend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.ctc.media.stories_android.core.dialogs.InviteFriendCodeDialogContent
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import pro.sollarex.bones.extensions.dismiss

class InviteFriendCodeFragment : BaseFragment<InviteFriendDialogCodeBone>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The ComposeView is built from requireContext(), which works only while the fragment is
        // attached, and that is the case during onCreateView.
        return ComposeView(requireContext()).apply {
            setContent {
                StoriesAndroidTheme {
                    // Setting usePlatformDefaultWidth to false lets the content set its own width
                    // instead of the platform's default dialog width. Any dismiss request, such as
                    // a back press or an outside tap, calls bone.dismiss().
                    Dialog(
                        onDismissRequest = { bone.dismiss() },
                        properties = DialogProperties(
                            usePlatformDefaultWidth = false
                        )
                    ) {
                        // remember(bone) keeps the same shareCode reference across recompositions
                        // until the bone changes. The content never gets a new lambda on each
                        // recomposition.
                        InviteFriendCodeDialogContent(
                            inviteCode = bone.inviteCode,
                            onShare = remember(bone) { bone::shareCode },
                            modifier = Modifier
                        )
                    }
                }
            }
        }
    }
}
