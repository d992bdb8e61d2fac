package com.ctc.media.domain.features.appsettings

/**
 * Supplies A/B test flag values; AbTestSettingsProvider calls awaitFlagsReady before it reads
 * advertLimit.
 */
interface ABTestFlagsProvider {
    suspend fun awaitFlagsReady()
    val advertLimit: Int
    val firstScreen: AppScreen
    val allFlags: Set<String>
}
