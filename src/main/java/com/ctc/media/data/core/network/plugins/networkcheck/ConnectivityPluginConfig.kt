/*
 * Configuration that supplies ConnectivityPlugin with its connectivity source.
 */
package com.ctc.media.data.core.network.plugins.networkcheck

import com.ctc.media.domain.interfaces.ConnectivityRepository

class ConnectivityPluginConfig {
    lateinit var connectivityRepository: ConnectivityRepository
}
