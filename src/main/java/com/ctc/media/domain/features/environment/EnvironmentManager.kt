/*
 * Keeps track of the selected backend environment and saves the user's choice in preferences. The
 * state flow starts at the prod config. A coroutine on this IO scope then replaces it with the
 * saved choice, if the saved name matches one of the known configs. chooseEnv saves a new choice
 * and emits it, while getCurrentEnv reads storage directly rather than the flow.
 */
package com.ctc.media.domain.features.environment

import androidx.datastore.preferences.core.stringPreferencesKey
import com.ctc.media.domain.features.environment.models.AppEnvironment
import com.ctc.media.domain.features.environment.models.EnvName
import com.ctc.media.domain.features.environment.models.EnvironmentConfig
import com.ctc.media.domain.interfaces.dataStore.DataStorePreference
import com.ctc.media.sdk.EnvironmentManager.SdkEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.coroutines.CoroutineContext

class EnvironmentManager(
    environmentRepository: EnvironmentRepository,
    val dataStore: DataStorePreference,
) : CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.IO + Job()

    val appEnvironments: AppEnvironment = environmentRepository.appEnvironments

    /**
     * This must come after appEnvironments, because getEnvByBuildVariant reads it. Until the init
     * coroutine emits, currentEnv reports prod even when another environment is saved.
     */
    private val _mutableCurrentEnvFlow = MutableStateFlow(getEnvByBuildVariant())
    val currentEnvFlow: StateFlow<EnvironmentConfig> = _mutableCurrentEnvFlow.asStateFlow()

    val currentEnv: EnvironmentConfig get() = currentEnvFlow.value

    suspend fun getCurrentEnv() = getEnvVariantFromSettings() ?: getEnvByBuildVariant()

    init {
        launch {
            val environmentFromSettings = getEnvVariantFromSettings()
            val defaultEnv = environmentFromSettings ?: getEnvByBuildVariant()
            _mutableCurrentEnvFlow.emit(defaultEnv)
        }
    }

    fun chooseEnv(config: EnvironmentConfig) {
        launch {
            // The stored value is the enum constant's name, such as "STAGE", which
            // getEnvVariantFromSettings later compares against each config's name.
            dataStore.putString(config.name.name, stringPreferencesKey(SELECTED_ENV_KEY))
            _mutableCurrentEnvFlow.emit(config)
        }
    }

    /**
     * The when covers all three EnvName values, so it needs no else branch.
     */
    fun getSdkEnvByHostEnv(hostEnv: EnvironmentConfig): SdkEnvironment =
        when (hostEnv.name) {
            EnvName.STAGE -> SdkEnvironment.Stage
            EnvName.PREPROD -> SdkEnvironment.PreProd
            EnvName.PROD -> SdkEnvironment.Prod
        }

    private fun getEnvByBuildVariant(): EnvironmentConfig = appEnvironments.prod

    /**
     * Returns null when nothing is stored or the stored name matches none of the three configs.
     */
    private suspend fun getEnvVariantFromSettings(): EnvironmentConfig? {
        val envNameFromSettings = dataStore.getString(stringPreferencesKey(SELECTED_ENV_KEY))

        return listOf(
            appEnvironments.stage,
            appEnvironments.prod,
            appEnvironments.preprod,
        ).firstOrNull {
            it.name.name == envNameFromSettings
        }
    }

    companion object {
        private const val SELECTED_ENV_KEY = "ENVIRONMENT"
    }
}
