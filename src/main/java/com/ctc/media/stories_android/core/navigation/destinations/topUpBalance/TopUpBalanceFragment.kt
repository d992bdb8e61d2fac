/*
 * Hosts the top-up balance screen in a fragment. The fragment returns a ComposeView that renders
 * TopUpBalanceScreenContent from the bone's view model.
 */
package com.ctc.media.stories_android.core.navigation.destinations.topUpBalance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.features.top_up_balance.TopUpBalanceScreenContent
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

/** The top-up screen: the bone's view model's state, its events back to the view model. */
class TopUpBalanceFragment : BaseFragment<TopUpBalanceBone>() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                StoriesAndroidTheme {
                    // State is read from viewState.value, and events go straight to setEvent by
                    // method reference. The fragment adds no handling of its own.
                    TopUpBalanceScreenContent(
                        state = bone.viewModel.viewState.value,
                        onEvent = bone.viewModel::setEvent,
                    )
                }
            }
        }
}
