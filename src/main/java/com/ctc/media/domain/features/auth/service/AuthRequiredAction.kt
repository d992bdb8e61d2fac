/*
 * Wraps AuthServiceImpl so its auth-required handling can be called as a suspend function object.
 */
package com.ctc.media.domain.features.auth.service

import kotlinx.coroutines.CoroutineScope

internal class AuthRequiredAction(
    private val impl: AuthServiceImpl
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        impl.sdkAuthRequired()
    }
}
