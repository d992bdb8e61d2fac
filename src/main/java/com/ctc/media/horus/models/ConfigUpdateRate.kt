/*
 * Sealed set of three update-rate choices; Interval defaults to 600_000.
 */
package com.ctc.media.horus.models

sealed class ConfigUpdateRate {
    data object OnStart : ConfigUpdateRate()
    data class Interval(val interval: Long = 600_000) : ConfigUpdateRate()
    data object Never : ConfigUpdateRate()
}
