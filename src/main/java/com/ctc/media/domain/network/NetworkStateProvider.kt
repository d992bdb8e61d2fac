/*
 * Reports current connectivity and takes a change callback in startMonitoring, paired with
 * stopMonitoring.
 */
package com.ctc.media.domain.network

interface NetworkStateProvider {
    fun isNetworkAvailable(): Boolean
    fun startMonitoring(onChange: () -> Unit)
    fun stopMonitoring()
}
