/*
 * Turns an AuthRequired failure into one shared token refresh: callers reuse an active authRequest
 * job, started under authMutex, and wait for it, while other failures are rethrown.
 */
package com.ctc.media.sdk

import android.util.Log
import com.ctc.media.sdk.auth.errors.AuthRequired
import com.ctc.media.sdk.auth.models.UserRefreshTokens
import com.ctc.media.sdk.utils.compare
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.KSerializer

/**
 * Handle auth errors
 */
private suspend fun StoriesSdk.handleAuthError(
    throwable: Throwable,
    serializer: KSerializer<*>
) = coroutineScope {
    // A refresh starts only for AuthRequired causes, never for the refresh-token request itself,
    // and only when the session holds a refresh token.
    if (throwable.cause is AuthRequired && !serializer.compare(UserRefreshTokens.serializer().descriptor) && session?.refreshToken != null) {
        // The lock only guards starting the refresh; waiting happens outside of it
        val deferred = authMutex.withLock {
            authRequest?.takeIf { it.isActive } ?: async<Unit> {
                try {
                    sessionService.needToTokenRefresh()

                    Log.d("Middleware", "needToRefresh")

                } catch (t: Throwable) {
                    // A failed refresh clears stored tokens and then calls authRequiredAction.
                    tokenStorage.clearTokens()

                    authRequiredAction(this@handleAuthError)
                }
            }.also { authRequest = it }
        }
        deferred.join()
    } else throw throwable
}
