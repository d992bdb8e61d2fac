/*
 * Ties the cancellation screen to dependency injection. The seed builds a fresh fragment, and the
 * view model is resolved from the DI container using this bone and the subscription info as
 * arguments.
 */
package com.ctc.media.stories_android.features.subscription.cancellation

import com.ctc.media.sdk.feature.purcahse.models.domain.SubscriptionBenefitInfo
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.Phalanx

class CancellationScreenBone(
    override val di: DI,
    val subscriptionInfo: SubscriptionBenefitInfo
) : Phalanx(), DIAware {
    override val seed: () -> CancellationFragment = {
        CancellationFragment()
    }

    /**
     * Kodein's instance delegate resolves the view model on first access, passing this bone and
     * subscriptionInfo as arguments.
     */
    val vm: CancellationViewModel by instance(arg = CancellationViewModel.ViewModelParams(this, subscriptionInfo))
}
