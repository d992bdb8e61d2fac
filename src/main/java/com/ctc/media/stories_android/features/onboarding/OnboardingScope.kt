/*
 * Kodein scope that keeps scoped instances in each bone's own registry, so clearing that registry
 * drops them.
 */
package com.ctc.media.stories_android.features.onboarding

import org.kodein.di.bindings.Scope
import org.kodein.di.bindings.ScopeRegistry

object OnboardingScope : Scope<OnboardingBone> {
    override fun getRegistry(context: OnboardingBone): ScopeRegistry = context.scopeRegistry
}
