/*
 * Shows the transaction history screen inside a fragment by returning a Compose view that reads
 * its bone's view model state and passes events back to that view model.
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.features.profile.userincomes.TransactionHistoryScreen
import com.ctc.media.stories_android.features.profile.userincomes.UserIncomesContract
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

class UserIncomesScreenFragment : BaseFragment<UserIncomesScreenBone>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The ComposeView is the fragment's whole view; requireContext throws
        // IllegalStateException if the fragment is not attached.
        return ComposeView(requireContext()).apply {

            setContent {
                StoriesAndroidTheme {

                    // Reading viewState.value inside composition lets state changes recompose
                    // this screen.
                    val viewState = bone.vm.viewState.value

                    // The screen gets only the current state and a bound setEvent reference, so
                    // user actions reach the view model without the screen holding it.
                    TransactionHistoryScreen(
                        state = viewState,
                        onEvent = bone.vm::setEvent,
                    )
                }
            }
        }
    }
}
