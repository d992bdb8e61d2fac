/*
 * Kodein scope whose bindings live in the scopeRegistry of the given ProjectFeature instance.
 */
package com.ctc.media.sdk.projects.feature

import org.kodein.di.bindings.Scope
import org.kodein.di.bindings.ScopeRegistry

object ProjectFeatureScope : Scope<ProjectFeature> {

    override fun getRegistry(context: ProjectFeature): ScopeRegistry {
        return context.scopeRegistry
    }
}
