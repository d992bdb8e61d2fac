/*
 * Turns a VK ID failure into one of two exception types, so that callers can tell a user
 * cancellation apart from any other failure. Both types carry the failure description as their
 * message.
 */
package com.ctc.media.domain.features.auth.service

import com.vk.id.VKIDAuthFail

sealed class VkAuthException(override val message: String): Exception() {
    companion object {
        fun fold(fail: VKIDAuthFail): VkAuthException {
            return when (fail) {
                is VKIDAuthFail.Canceled -> AuthCancelException(fail.description)
                else -> ApiCallException(fail.description)
            }
        }
    }

    class AuthCancelException(message: String) : VkAuthException(message)
    class ApiCallException(message: String) : VkAuthException(message)
}
