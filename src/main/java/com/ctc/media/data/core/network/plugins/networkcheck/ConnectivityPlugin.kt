/*
 * Client plugin that stops a request before it is sent by throwing NetworkNotAvailableError
 * whenever the configured repository reports the device offline.
 */
package com.ctc.media.data.core.network.plugins.networkcheck

import com.ctc.media.domain.core.errors.ApiFixedError
import io.ktor.client.plugins.api.SetupRequest
import io.ktor.client.plugins.api.createClientPlugin

val ConnectivityPlugin = createClientPlugin(
    name = "ConnectivityPlugin",
    createConfiguration = ::ConnectivityPluginConfig
) {
    // Read once at install; an unset repository makes this lateinit access throw.
    val connectivityRepository = pluginConfig.connectivityRepository

    on(SetupRequest) {
        if (!connectivityRepository.isOnline) {
            throw ApiFixedError.NetworkNotAvailableError
        }
    }
}
