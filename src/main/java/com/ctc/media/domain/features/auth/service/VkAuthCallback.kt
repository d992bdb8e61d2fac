/*
 * Adapts the VK ID SDK's callback-style authorization to a coroutine by resuming the given
 * continuation. On success the continuation receives the auth code; on failure it receives a
 * failed Result.
 */
package com.ctc.media.domain.features.auth.service

import com.vk.id.AccessToken
import com.vk.id.VKIDAuthFail
import com.vk.id.auth.AuthCodeData
import com.vk.id.auth.VKIDAuthCallback
import io.sentry.Sentry
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class VkAuthCallback(val cont: CancellableContinuation<Result<AuthCodeData>>) : VKIDAuthCallback {
    override fun onAuth(accessToken: AccessToken) {
    }

    override fun onAuthCode(data: AuthCodeData, isCompletion: Boolean) {
        super.onAuthCode(data, isCompletion)
        kotlin.runCatching {
            cont.resume(Result.success(data))
        }.getOrElse {
            cont.resume(Result.failure(it))
        }
    }

    override fun onFail(fail: VKIDAuthFail) {
        // A cancellation becomes AuthCancelException and any other failure becomes
        // ApiCallException. The failure is sent to Sentry only after the continuation has been
        // resumed.
        val error = VkAuthException.fold(fail)
        cont.resume(Result.failure(error))
        Sentry.captureException(Throwable(fail.description))
    }
}
