/*
 * Stand-in for the Varioqub A/B-flag SDK, which no registry serves: a plain stand-in with the
 * members this project calls. It reaches no flag server, so a fetch succeeds with no flags and
 * every flag reads its default.
 */
package com.yandex.varioqub.config

import android.content.Context
import com.yandex.varioqub.appmetricaadapter.AppMetricaAdapter
import java.util.UUID

class VarioqubSettings private constructor(val clientId: String, val throttleInterval: Long) {
    class Builder(private val clientId: String) {
        private var throttleInterval = 0L

        fun withThrottleInterval(interval: Long) = apply { throttleInterval = interval }

        fun build() = VarioqubSettings(clientId, throttleInterval)
    }
}

interface OnFetchCompleteListener {
    fun onSuccess()

    fun onError(message: String, error: FetchError)
}

enum class FetchError { EMPTY_RESULT, NETWORK_ERROR, INTERNAL_ERROR }

object Varioqub {
    private var flags: Map<String, String> = emptyMap()
    private var fetched: Map<String, String> = emptyMap()
    private var id: String = ""

    fun init(settings: VarioqubSettings, adapter: AppMetricaAdapter, context: Context) {
        val preferences = context.getSharedPreferences("varioqub", Context.MODE_PRIVATE)
        id = preferences.getString("id", null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString("id", it).apply()
        }
    }

    fun fetchConfig(listener: OnFetchCompleteListener) {
        // Fetches nothing and always succeeds; Varioqub requests flags from its server and may
        // report an error.
        fetched = emptyMap()
        listener.onSuccess()
    }

    fun getId(): String = id

    fun activateConfig(onComplete: (() -> Unit)?) {
        flags = fetched
        onComplete?.invoke()
    }

    fun getLong(key: String, default: Long): Long = flags[key]?.toLongOrNull() ?: default

    fun getString(key: String, default: String): String = flags[key] ?: default

    fun getAllKeys(): Set<String> = flags.keys
}
