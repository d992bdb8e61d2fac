/*
 * Keeps the back end the SDK uses and lets callers switch it. At construction the saved name is
 * read from private preferences and matched against the known environments. chooseEnv saves a new
 * name and publishes it through currentEnv, so collectors see each switch as it happens. Each
 * environment's URLs are worked out anew on every read through the companion, which can redirect
 * all of them to one local back end.
 */
package com.ctc.media.sdk

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The back end the SDK talks to: the environment chosen (kept across starts) with its API base
 * URL, settings-service URL and salts.
 */
class EnvironmentManager(context: Context) {

    /**
     * name is what gets saved and matched on restore, so it must stay unique and unchanged for a
     * saved choice to be found again.
     */
    sealed class SdkEnvironment(
        val name: String,
        private val remoteBaseUrl: String,
        private val remotePixusUrl: String,
        val salt: String,
        val shareSalt: String,
    ) {
        /** The API root, ending in "/api/". */
        val baseUrl: String get() = apiUrl(remoteBaseUrl)

        /** The settings service's root. */
        val pixusUrl: String get() = settingsUrl(remotePixusUrl)

        data object Stage : SdkEnvironment(
            "STAGE", "https://stage.media.example/api/", "https://gateway.stage.media.example",
            "STAGE_AUTH_SALT_PLACEHOLDER", "STAGE_SHARE_SALT_PLACEHOLDER",
        )

        data object PreProd : SdkEnvironment(
            "PREPROD", "https://preprod.media.example/api/", "https://gateway.preprod.media.example",
            "PREPROD_AUTH_SALT_PLACEHOLDER", "PREPROD_SHARE_SALT_PLACEHOLDER",
        )

        data object Prod : SdkEnvironment(
            "PROD", "https://media.example/api/", "https://media.example/gateway",
            "PROD_AUTH_SALT_PLACEHOLDER", "PROD_SHARE_SALT_PLACEHOLDER",
        )
    }

    /**
     * This file is read once, in the constructor, and written by chooseEnv; KEY locates the saved
     * name inside it.
     */
    private val preferences = context.getSharedPreferences("stories_sdk_environment", Context.MODE_PRIVATE)

    /**
     * A missing, unknown or renamed saved value falls back to Prod rather than failing.
     */
    private val mutableCurrentEnv = MutableStateFlow(
        environments.firstOrNull { it.name == preferences.getString(KEY, null) } ?: SdkEnvironment.Prod
    )

    val currentEnv: StateFlow<SdkEnvironment> = mutableCurrentEnv.asStateFlow()

    /**
     * apply writes in the background, so the new value is emitted without waiting for the disk.
     * Emitting an environment equal to the current one wakes no collector, since StateFlow drops
     * equal values.
     */
    suspend fun chooseEnv(env: SdkEnvironment) {
        preferences.edit().putString(KEY, env.name).apply()
        mutableCurrentEnv.emit(env)
    }

    companion object {
        private const val KEY = "environment"
        /**
         * This is the lookup list for saved names; an environment left out of it can still be
         * chosen but is not restored after a restart.
         */
        private val environments = listOf(SdkEnvironment.Stage, SdkEnvironment.PreProd, SdkEnvironment.Prod)

        /**
         * The one setting that points every environment at a back end on this machine (runs and
         * tests): the system property `stories.backend` or the variable STORIES_BACKEND, e.g.
         * `http://127.0.0.1:8090`. Unset, the environments keep their own hosts.
         */
        private val localBackend: String?
            get() = (System.getProperty("stories.backend") ?: System.getenv("STORIES_BACKEND"))?.trimEnd('/')

        /** The API root on the local back end when the setting is given, else [remote]. */
        fun apiUrl(remote: String): String = localBackend?.let { "$it/api/" } ?: remote

        /** The settings service's root on the local back end when the setting is given, else [remote]. */
        fun settingsUrl(remote: String): String = localBackend?.let { "$it/gateway" } ?: remote
    }
}
