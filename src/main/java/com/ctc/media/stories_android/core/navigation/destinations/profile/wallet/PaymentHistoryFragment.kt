/*
 * Wraps the payment-history Compose content in a fragment, the same way the open-episodes screen
 * does. State is read from the bone's view model on each composition, and events go back through
 * its setEvent.
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.features.profile.composables.wallet.paymentHistory.PaymentHistoryContent
import com.ctc.media.stories_android.features.profile.composables.wallet.paymentHistory.PaymentHistoryContract
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

class PaymentHistoryFragment : BaseFragment<PaymentHistoryScreenBone>(){

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).also {
        it.setContent {
            StoriesAndroidTheme {
                val state = bone.vm.viewState.value
                val vm = bone.vm
                // Keyed on vm, so the event callback stays the same object across recompositions
                // until the view model instance itself changes.
                val setEvent = remember(vm) {
                    vm::setEvent
                }
                PaymentHistoryContent(
                    state = state,
                    onEvent = setEvent
                )
            }
        }
    }

}
