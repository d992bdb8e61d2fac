/*
 * Shows the track screen as a bottom sheet styled by AppBottomSheetDialogTheme, drawing the
 * Compose content inside the app theme. The view model is reached through bone, and every UI event
 * goes to its setEvent.
 */
package com.ctc.media.stories_android.features.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.navigation.bones.BasedBottomSheetDialogFragment
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

class OpenTrackScreenFragment : BasedBottomSheetDialogFragment<OpenTrackScreenBone>() {

    override fun getStyleId(): Int? = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Frees the composition when the view tree's lifecycle is destroyed, so it goes away
            // with the fragment's view and not when the view is detached from the window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                StoriesAndroidTheme {
                    OpenTrackScreenContent(
                        modifier = Modifier,
                        state = bone.vm.viewState.value,
                        onEvent = bone.vm::setEvent,
                    )
                }
            }
        }
    }
}
