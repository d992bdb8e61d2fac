/*
 * Holds a single suspend callback that sdkAuthRequired runs; each call to observeAuthRequired
 * replaces the previous callback.
 */
package com.ctc.media.domain.features.auth.service

object AuthRequiredBridge {

    private var authRequiredAction: (suspend () -> Unit)? = null

    fun observeAuthRequired(action: suspend () -> Unit) {
        authRequiredAction = action
    }

    suspend fun sdkAuthRequired() {
        // With no callback registered, the call returns without doing anything.
        val action = authRequiredAction ?: return
        action.invoke()
    }
}
