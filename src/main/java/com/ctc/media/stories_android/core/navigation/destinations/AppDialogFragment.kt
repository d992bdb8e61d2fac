/*
 * Renders an AppDialogBone as a Compose dialog inside a fragment. onCreateView builds a
 * ComposeView that draws AppDialogContent from the bone's settings and callbacks, and it installs
 * a back handler that walks the bone tree. onStart makes the dialog window background transparent.
 */
package com.ctc.media.stories_android.core.navigation.destinations

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.core.dialogs.AppDialogContent
import com.ctc.media.stories_android.screens.main.MainBone
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import pro.sollarex.bones.Bone
import pro.sollarex.bones.Spine
import pro.sollarex.bones.extensions.dismiss
import pro.sollarex.bones.ui.FragmentSibling
import pro.sollarex.bones.ui.delegates.Page
import pro.sollarex.bones.ui.helpers.BoneDialogFragment

/**
 * Фрагмент-носитель
 */
class AppDialogFragment : BoneDialogFragment<AppDialogBone>(), FragmentSibling<AppDialogBone> by Page() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                StoriesAndroidTheme {

                    // A back press closes the last two vertebrae of the nearest Spine, but a
                    // vertebra whose parent is MainBone finishes the whole activity instead of
                    // being dismissed.
                    BackHandler {
                        // ближайший Spine среди самой кости и её родителей
                        val spine = (arrayOf<Bone>(bone) + bone.parents).firstNotNullOfOrNull { it as? Spine }
                        // If no Spine is found nothing happens, and with fewer than two vertebrae
                        // only the existing ones are handled.
                        spine?.vertebrae?.takeLast(2)?.forEach {
                            if (it.parentBone is MainBone) {
                                requireActivity().finish()
                            } else {
                                it.dismiss()
                            }
                        }
                    }

                    // The width is fixed at 276 dp, and button clicks go straight to the bone's
                    // callbacks.
                    AppDialogContent(
                        dialogSettings = bone.settings,
                        onPositiveButtonClick = bone.onPositiveClick,
                        modifier = Modifier.width(276.dp),
                        onNegativeButtonClick = bone.onNegativeClick
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // A transparent window background leaves only the composed content visible instead of the
        // default dialog background.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

}
