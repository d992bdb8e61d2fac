/*
 * Pairs a navigation bone with the fragment that draws it. PaymentWebViewBone holds the DI graph
 * and the payment argument, creates its fragment through seed, and supplies the view model that
 * PaymentWebViewFragment reads through bone.
 */
package com.ctc.media.stories_android.core.navigation.destinations.topUpBalance.paymentWebView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.features.paymentWebView.PaymentWebArgument
import com.ctc.media.stories_android.features.paymentWebView.PaymentWebScreen
import com.ctc.media.stories_android.features.paymentWebView.PaymentWebViewModel
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.Phalanx

/** The payment page of a purchase, opened at [argument]'s URL. */
class PaymentWebViewBone(
    override val di: DI,
    val argument: PaymentWebArgument,
) : Phalanx(), DIAware {
    /**
     * seed is a factory, so each call builds a new fragment rather than reusing one.
     */
    override val seed = { PaymentWebViewFragment() }

    /**
     * The view model is resolved lazily from the DI graph on first access, with this bone passed
     * as the factory argument.
     */
    val viewModel: PaymentWebViewModel by instance(arg = this)
}

class PaymentWebViewFragment : BaseFragment<PaymentWebViewBone>() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed together with the view tree's lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                StoriesAndroidTheme {
                    // The argument is passed alongside the state, so the screen takes it from the
                    // bone, not from the view model.
                    PaymentWebScreen(
                        state = bone.viewModel.viewState.value,
                        argument = bone.argument,
                        onEvent = bone.viewModel::setEvent,
                    )
                }
            }
        }
}
