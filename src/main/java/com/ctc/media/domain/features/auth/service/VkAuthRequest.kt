/*
 * Starts a VK ID authorization using the auth code flow, and the result comes back to the waiting
 * continuation through VkAuthCallback.
 */
package com.ctc.media.domain.features.auth.service

import com.vk.id.OAuth
import com.vk.id.VKID
import com.vk.id.auth.AuthCodeData
import com.vk.id.auth.VKIDAuthParams
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope

internal class VkAuthRequest(
    private val cont: CancellableContinuation<Result<AuthCodeData>>,
    private val provider: OAuth,
    private val codeState: String,
    private val impl: AuthServiceImpl,
    private val codeVerifier: String
) {
    /**
     * If authorize throws, the continuation is resumed with a failed Result so that the suspended
     * caller is not left waiting.
     */
    suspend operator fun invoke(scope: CoroutineScope) = kotlin.runCatching {
        VKID.instance.authorize(
            callback = VkAuthCallback(cont),
            params = VKIDAuthParams.Builder().apply {
                internalUse = true
                oAuth = provider
                state = codeState
                // Under PKCE, only the challenge derived from codeVerifier is sent to the SDK. The
                // verifier itself stays with the caller.
                codeChallenge = impl.generateCodeChallenge(codeVerifier)
                scopes = setOf("email")
            }.build()
        )
    }.getOrElse { cont.resumeWith(Result.success(Result.failure(it))) }
}
