/*
 * Wraps the Varioqub SDK: init registers settings and an AppMetrica adapter, fetchConfig loads
 * remote flags and sends errors to Sentry, and activate applies them and completes the shared
 * configActivated signal. awaitConfigActivated lets readers suspend on that signal for at most
 * three seconds, so a wait never blocks indefinitely on activation.
 */
package com.ctc.media.stories_android.abtest

import android.content.Context
import android.util.Log
import com.yandex.varioqub.appmetricaadapter.AppMetricaAdapter
import com.yandex.varioqub.config.FetchError
import com.yandex.varioqub.config.OnFetchCompleteListener
import com.yandex.varioqub.config.Varioqub
import com.yandex.varioqub.config.VarioqubSettings
import io.sentry.Sentry
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull

object VarioqubController {
    private const val DEFAULT_CONFIG_READY_TIMEOUT_MS = 3_000L
    private const val APP_METRICA_APP_ID = "appmetrica.YOUR_APP_ID"

    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope.
     */
    private val controllerScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // Ждём активации конфигурации
    internal val configActivated: CompletableDeferred<Unit> = CompletableDeferred()

    /**
     * Created on first access, so the three-second clock starts with the first await, not at init,
     * and all later callers share its result. Example: activation at 1 s releases everyone then;
     * with no activation, all are released at 3 s.
     */
    private val configReadyOrTimedOut: Deferred<Unit> by lazy {
        controllerScope.async {
            withTimeoutOrNull(DEFAULT_CONFIG_READY_TIMEOUT_MS.milliseconds) {
                configActivated.await()
            }
            // A timeout yields null, which is discarded, so the wait never throws.
            Unit
        }
    }

    fun init(context: Context) {
        val config: VarioqubSettings = VarioqubSettings
            .Builder(APP_METRICA_APP_ID)
            .withThrottleInterval(2)
            .build()
        Varioqub.init(
            config,
            AppMetricaAdapter(context),
            context,
        )
    }

    /**
     * callback runs on success and on error alike.
     */
    fun fetchConfig(callback: () -> Unit) {
        Varioqub.fetchConfig(object : OnFetchCompleteListener {
            override fun onSuccess() {
                Log.i("Varioqub", "Id: ${Varioqub.getId()}")
                callback()
            }

            override fun onError(message: String, error: FetchError) {
                Sentry.captureMessage("VarioqubConfig fetching error with message: $message ---> $error")
                callback()
            }
        })
    }

    fun activate() {
        Varioqub.activateConfig {
            configActivated.complete(Unit)
        }
    }

    suspend fun awaitConfigActivated() {
        configReadyOrTimedOut.await()
    }
}
