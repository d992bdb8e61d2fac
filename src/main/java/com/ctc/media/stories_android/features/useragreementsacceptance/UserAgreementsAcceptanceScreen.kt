/*
 * Shows the user-agreements acceptance screen as a fragment whose view is a Compose tree. It reads
 * the current view state from the bone's view model and sends every user event back to that view
 * model's setEvent.
 */
package com.ctc.media.stories_android.features.useragreementsacceptance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

class UserAgreementsAcceptanceScreen : BaseFragment<UserAgreementsAcceptanceScreenBone>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireContext throws if the fragment is not attached, so this view can only be built
        // while it is attached.
        return ComposeView(requireContext()).apply {
            setContent {
                StoriesAndroidTheme {

                    val viewState = bone.viewModel.viewState

                    UserAgreementsAcceptanceScreenContent(
                        state = viewState.value,
                        onEvent = bone.viewModel::setEvent,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
    }
}
