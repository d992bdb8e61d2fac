/*
 * Hosts the payment email screen in a Compose view. The fragment reads state from its bone's view
 * model and sends screen events back to that same view model.
 */
package com.ctc.media.stories_android.core.navigation.destinations.topUpBalance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.features.top_up_balance.components.PaymentEmailScreen
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

class PaymentEmailFragment : BaseFragment<PaymentEmailBone>() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Keeps the composition alive until the view tree's lifecycle owner is destroyed, so it is
        // disposed along with the fragment's view rather than on window detach.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            StoriesAndroidTheme {
                // Read inside the content block, so each composition draws from the view model's
                // current state.
                val state = bone.viewModel.viewState.value
                PaymentEmailScreen(
                    state = state,
                    onEvent = bone.viewModel::setEvent
                )
            }
        }
    }
}
