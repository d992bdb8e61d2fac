/*
 * Describes the payment email destination: its seed lambda builds a PaymentEmailFragment, and the
 * bone also carries the callback that receives an email string.
 */
package com.ctc.media.stories_android.core.navigation.destinations.topUpBalance

import com.ctc.media.stories_android.features.top_up_balance.PaymentEmailViewModel
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.Phalanx

class PaymentEmailBone(
    override val di: DI,
    val onEmailCallBack: (email: String) -> Unit
) : Phalanx(), DIAware {
    override val seed = { PaymentEmailFragment() }

    /**
     * Resolved lazily from Kodein, with this bone passed as the factory argument.
     */
    val viewModel: PaymentEmailViewModel by instance(arg = this)
}
