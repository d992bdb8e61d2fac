/*
 * Stand-in for the VK ID sign-in SDK, which no registry serves: a plain sign-in stand-in with the
 * members this project calls. Signing in answers as a user who cancels, unless a test has set
 * [VKID.result] to the code the sign-in should give.
 */
package com.vk.id

import android.content.Context
import com.vk.id.auth.AuthCodeData
import com.vk.id.auth.VKIDAuthCallback
import com.vk.id.auth.VKIDAuthParams

class VKID private constructor() {

    fun authorize(callback: VKIDAuthCallback, params: VKIDAuthParams) {
        // Answers at once and shows no sign-in screen, unlike VK ID.
        when (val code = result) {
            null -> callback.onFail(VKIDAuthFail.Canceled("The user cancelled the sign-in"))
            else -> callback.onAuthCode(code, isCompletion = true)
        }
    }

    companion object {
        val instance = VKID()

        /** Set by tests only: the code a sign-in gives; null signs in as a user who cancels. */
        @Volatile
        var result: AuthCodeData? = null

        fun init(context: Context) = Unit
    }
}

enum class OAuth { VK, MAIL, OK }

class AccessToken

sealed class VKIDAuthFail(val description: String) {
    class Canceled(description: String) : VKIDAuthFail(description)
    class FailedApiCall(description: String) : VKIDAuthFail(description)
}
