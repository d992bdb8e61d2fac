/*
 * Reads A/B flags from Varioqub on each property access, with fallbacks, and hands readiness to
 * VarioqubController.
 */
package com.ctc.media.stories_android.abtest

import com.ctc.media.domain.features.appsettings.ABTestFlagsProvider
import com.ctc.media.domain.features.appsettings.AppScreen
import com.yandex.varioqub.config.Varioqub

class VarioqubFlagsProvider : ABTestFlagsProvider {
    /**
     * A missing key gives -1.
     */
    override val advertLimit: Int get() = Varioqub.getLong("AdvertiseLimit", -1).toInt()

    override val firstScreen: AppScreen get() {
        val screenName = Varioqub.getString("FirstScreen", "MAIN")
        // The match ignores case, so "main" maps to MAIN, and unknown names fall back to MAIN.
        return AppScreen.entries.firstOrNull { it.name.equals(screenName, ignoreCase = true) } ?: AppScreen.MAIN
    }

    override suspend fun awaitFlagsReady() = VarioqubController.awaitConfigActivated()

    override val allFlags: Set<String> get() = Varioqub.getAllKeys()
}
