/*
 * Navigation node for the benefits screen. It builds its fragment through seed and gets its view
 * model from DI, passing itself and the subscription info as arguments.
 */
package com.ctc.media.stories_android.features.subscription.benefits

import com.ctc.media.sdk.feature.purcahse.models.domain.SubscriptionBenefitInfo
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.Phalanx

class BenefitsScreenBone(
  override val di: DI,
  val subscriptionInfo: SubscriptionBenefitInfo,
) : Phalanx(), DIAware {

  override val seed: () -> BenefitsScreenFragment = { BenefitsScreenFragment() }

  /**
   * The Kodein delegate resolves this on first access, so the view model is created at the latest
   * when the bone first becomes active.
   */
  val vm: BenefitsViewModel by instance(arg = BenefitsViewModel.ViewModelParams(this, subscriptionInfo))

  // Becoming active triggers the initial load of the screen state.
  override var isActive: Boolean
    get() = super.isActive
    set(value) {
      super.isActive = value
      // Init is sent each time isActive is set to true, so the load repeats whenever the screen
      // becomes active again.
      if(value) { vm.setEvent(BenefitsContract.Event.Init) }
    }
}
