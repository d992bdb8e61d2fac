/*
 * Describes the top-up balance destination: the seed lambda builds a TopUpBalanceFragment, and the
 * view model is resolved lazily from Kodein with this bone as argument.
 */
package com.ctc.media.stories_android.core.navigation.destinations.topUpBalance

import com.ctc.media.stories_android.features.top_up_balance.TopUpBalanceViewModel
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.Phalanx

class TopUpBalanceBone(
    override val di: DI
) : Phalanx(), DIAware {
    override val seed = { TopUpBalanceFragment() }

    val viewModel: TopUpBalanceViewModel by instance(arg = this)
}
