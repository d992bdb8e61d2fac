/*
 * Shows the wallet screen inside a fragment by returning a Compose view that reads the view
 * model's state from its WalletScreenBone and sends events back to it.
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.features.profile.composables.wallet.WalletContract
import com.ctc.media.stories_android.features.profile.composables.wallet.WalletScreen
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

class WalletScreenFragment : BaseFragment<WalletScreenBone>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // No layout is inflated; the ComposeView made from the fragment's context is the returned
        // view, and requireContext throws if the fragment is not attached.
        return ComposeView(requireContext()).apply {

            setContent {
                StoriesAndroidTheme {

                    // Reading viewState.value here makes the screen recompose when the state
                    // changes.
                    val viewState = bone.vm.viewState.value

                    // WalletScreen gets the state snapshot and a bound setEvent reference, so
                    // every user action goes through the bone's view model.
                    WalletScreen(
                        state = viewState,
                        onEvent = bone.vm::setEvent,
                    )
                }
            }
        }
    }
}
