/*
 * Forwards the onboarding screen's user actions as events to a view model resolved from DI with
 * this bone as context, and supplies the fragment as its seed. On orphaning it cancels the view
 * model's coroutines and then clears the scope registry.
 */
package com.ctc.media.stories_android.features.onboarding

import androidx.lifecycle.viewModelScope
import com.ctc.media.sdk.mvi.ViewEvent
import kotlinx.coroutines.cancel
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import org.kodein.di.on
import org.kodein.di.bindings.StandardScopeRegistry
import pro.sollarex.bones.Phalanx

class OnboardingBone(
    override val di: DI,
) : Phalanx(),
    DIAware {
    override val seed = { OnboardingFragment() }
    val vm: OnBoardingViewModel by on(this).instance()
    /**
     * OnboardingScope maps each bone to this registry, so instances kept in that scope live only
     * as long as this bone.
     */
    val scopeRegistry = StandardScopeRegistry()

    fun onFinishOnboarding() {
        vm.setEvent(OnBoardingScreenEvent.OnFinish)
    }

    fun onClosOnboarding() {
        vm.setEvent(OnBoardingScreenEvent.OnClose)
    }

    fun onNext() {
        vm.setEvent(OnBoardingScreenEvent.OnNext)
    }

    /**
     * The view model's coroutines stop before the registry drops its scoped instances.
     */
    override fun onOrphaned() {
        vm.viewModelScope.cancel()
        scopeRegistry.clear()
        super.onOrphaned()
    }
}
