package com.ctc.media.stories_android.features.purchase.sequentialunblocking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ctc.media.sdk.sequentialunblocking.SequentialUnblockingCustomization
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.navigation.bones.FullScreenBottomSheetDialogFragment
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

import pro.sollarex.bones.extensions.goBack

class SequentialUnblockingBottomSheetFragment :
    FullScreenBottomSheetDialogFragment<SequentialUnblockingBone>() {

    override val styleId: Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            StoriesAndroidTheme {
                // Dismiss goes straight to goBack, while confirm goes through onGoto so the sheet
                // closes before goToCallback runs. Navigation-bar padding keeps the button above
                // the system bar.
                SequentialUnblockingScreen(
                    bone.contentCustomization,
                    bone::goBack,
                    bone::onGoto,
                    Modifier.navigationBarsPadding()
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Paired with the false call in onDestroyView, so listeners see one true and one false for
        // each view the sheet creates.
        bone.appearanceCallback(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        bone.appearanceCallback(false)
    }
}

@Preview
@Composable
private fun SequentialUnblockingScreenPreview() {
    StoriesAndroidTheme {
        // The preview uses the default customization and no-op actions, so it needs no bone.
        SequentialUnblockingScreen(
            SequentialUnblockingCustomization(),
            {},
            {},
            Modifier.padding(bottom = 30.dp)
        )
    }
}
