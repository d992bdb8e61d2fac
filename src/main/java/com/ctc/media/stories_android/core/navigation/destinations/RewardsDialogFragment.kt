/*
 * Shows the rewards dialog as Compose content inside the app theme, passing it the reward amount
 * and close callback held on its bone. The fragment returns a ComposeView instead of inflating a
 * layout, and on start it makes the dialog window background transparent.
 */
package com.ctc.media.stories_android.core.navigation.destinations

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.ctc.media.stories_android.core.dialogs.RewardDialogContent
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import pro.sollarex.bones.ui.FragmentSibling
import pro.sollarex.bones.ui.delegates.Page
import pro.sollarex.bones.ui.helpers.BoneDialogFragment

class RewardsDialogFragment : BoneDialogFragment<RewardsDialogBone>(),
    FragmentSibling<RewardsDialogBone> by Page<RewardsDialogBone>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                StoriesAndroidTheme {
                    RewardDialogContent(bone.rewardAmount, bone.onClose)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The safe calls leave the background untouched when there is no dialog or window yet.
        // Only the composable's own drawing stays visible around the content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
