/*
 * Stand-in for the VK ID sign-in SDK (see com.vk.id.VKID): the types of its sign-in call.
 */
package com.vk.id.auth

import com.vk.id.AccessToken
import com.vk.id.OAuth
import com.vk.id.VKIDAuthFail

class VKIDAuthParams private constructor(
    val oAuth: OAuth?,
    val state: String?,
    val codeChallenge: String?,
    val scopes: Set<String>,
) {
    class Builder {
        var internalUse: Boolean = false
        var oAuth: OAuth? = null
        var state: String? = null
        var codeChallenge: String? = null
        var scopes: Set<String> = emptySet()

        fun build() = VKIDAuthParams(oAuth, state, codeChallenge, scopes)
    }
}

interface VKIDAuthCallback {
    fun onAuth(accessToken: AccessToken)

    fun onAuthCode(data: AuthCodeData, isCompletion: Boolean) {}

    fun onFail(fail: VKIDAuthFail)
}

data class AuthCodeData(val code: String, val deviceId: String)
