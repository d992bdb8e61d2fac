/*
 * Ties the payment-history fragment to its view model through Kodein dependency injection.
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile.wallet

import com.ctc.media.stories_android.features.profile.composables.wallet.paymentHistory.PaymentHistoryViewModel
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.Phalanx

class PaymentHistoryScreenBone(override val di: DI) : Phalanx(), DIAware {

    override val seed: () -> PaymentHistoryFragment = ::PaymentHistoryFragment
    /**
     * Looked up lazily on first access, with this bone passed to the bound factory as its
     * argument.
     */
    val vm: PaymentHistoryViewModel by instance(arg = this)
}
