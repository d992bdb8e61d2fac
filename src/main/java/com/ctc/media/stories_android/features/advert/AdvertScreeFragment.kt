/*
 * Shows the advert Compose screen in a full-screen dialog fragment, reading state and the event
 * handler from the inherited bone. onCreate sets the dialog style, and onCreateDialog then turns
 * off decor fitting on the new window. The content can then extend under the system bars, and the
 * FrameLayout inside uses fitsSystemWindows to handle their insets.
 */
package com.ctc.media.stories_android.features.advert

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import pro.sollarex.bones.ui.FragmentSibling
import pro.sollarex.bones.ui.delegates.Page
import pro.sollarex.bones.ui.helpers.BoneDialogFragment

class AdvertScreeFragment : BoneDialogFragment<AdvertScreenBone>(), FragmentSibling<AdvertScreenBone> by Page()
{
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            StoriesAndroidTheme {
                AdvertScreenContent(
                    modifier = Modifier.fillMaxSize(),
                    state = bone.state,
                    onEvent = remember(bone.vm) { bone.vm::setEvent }
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog?.window?.run { setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        // setStyle only takes effect if it runs before the dialog is created, and onCreate runs
        // before onCreateDialog.
        this.setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // With decor fitting off, the dialog content can draw behind the status and navigation
        // bars.
        dialog.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        return dialog
    }

}
