/*
 * Declares the authentication contract: email and password sign-in, password reset, token and
 * social-provider sign-in, sign-out, account deletion and SDK setup. Registered Listeners are told
 * of session changes through authSessionChanged. Most operations report their outcome as
 * CoroutineResult, while yandexAuth and socialNetworkAuth return a Kotlin Result.
 */
package com.ctc.media.domain.features.auth.service

import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.core.WithListeners
import com.ctc.media.domain.features.auth.models.SocialOAuthType
import com.ctc.media.domain.features.auth.models.UserCredentials
import com.ctc.media.sdk.SdkInitializer

interface AuthService : WithListeners<AuthService.Listener> {

    interface Listener {

        /**
         * The user parameter is nullable, so listeners must handle a null value as well as
         * credentials.
         */
        fun authSessionChanged(user: UserCredentials?)
    }

    suspend fun initializeSdk(sdk: SdkInitializer)

    suspend fun checkUserExist(email: String): CoroutineResult<Boolean>

    suspend fun signInUser(email: String, password: String): CoroutineResult<Unit>

    suspend fun signInUserWithNewId(email: String, password: String): CoroutineResult<Unit>

    suspend fun authUser(userEmail: String, userPassword: String): CoroutineResult<Unit>

    suspend fun resetPassword(email: String): CoroutineResult<Unit>

    suspend fun exitFromAccount()

    suspend fun exitFromAccountIfSessionNotExist()

    suspend fun yandexAuth(token: String): Result<Unit>

    suspend fun socialNetworkAuth(provider: SocialOAuthType): Result<Unit>

    suspend fun bootstrap()

    suspend fun deleteAccount()
}
