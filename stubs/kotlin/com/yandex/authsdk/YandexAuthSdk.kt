/*
 * Stand-in for the Yandex sign-in SDK 3.x, which no registry serves (only 2.x is): a plain sign-in
 * stand-in with the members this project calls. Its sign-in answers at once, without an activity,
 * as a user who cancels, unless a test has set [YandexAuthSdk.result].
 */
package com.yandex.authsdk

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class YandexAuthOptions(context: Context)

class YandexAuthLoginOptions

sealed class YandexAuthResult {
    class Success(val token: YandexAuthToken) : YandexAuthResult()
    data object Cancelled : YandexAuthResult()
}

class YandexAuthToken(val value: String)

class YandexAuthSdk private constructor() {

    val contract: ActivityResultContract<YandexAuthLoginOptions, YandexAuthResult> =
        object : ActivityResultContract<YandexAuthLoginOptions, YandexAuthResult>() {
            override fun createIntent(context: Context, input: YandexAuthLoginOptions) = Intent()

            override fun parseResult(resultCode: Int, intent: Intent?): YandexAuthResult = answer()

            // Answers without launching anything; the Yandex SDK gives no synchronous result and
            // opens its sign-in activity.
            override fun getSynchronousResult(context: Context, input: YandexAuthLoginOptions) = SynchronousResult(answer())
        }

    private fun answer(): YandexAuthResult = result?.let { YandexAuthResult.Success(YandexAuthToken(it)) } ?: YandexAuthResult.Cancelled

    companion object {
        fun create(options: YandexAuthOptions) = YandexAuthSdk()

        /** Set by tests only: the OAuth token a sign-in gives; null signs in as a user who cancels. */
        @Volatile
        var result: String? = null
    }
}
