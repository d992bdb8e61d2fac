/*
 * Shows the SDK LoaderDialog as a dialog fragment bound to LoadingProgressBone, with
 * FragmentSibling behaviour delegated to a Page instance.
 */
package com.ctc.media.stories_android.core.navigation.destinations

import com.ctc.media.sdk.LoaderDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.ctc.media.stories_android.R
import pro.sollarex.bones.ui.FragmentSibling
import pro.sollarex.bones.ui.delegates.Page
import pro.sollarex.bones.ui.helpers.BoneDialogFragment

class LoadingProgressFragment : BoneDialogFragment<LoadingProgressBone>(),
    FragmentSibling<LoadingProgressBone> by Page() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent { LoaderDialog() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the frameless full-screen
        // style takes effect.
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialogStyle)
    }
}
