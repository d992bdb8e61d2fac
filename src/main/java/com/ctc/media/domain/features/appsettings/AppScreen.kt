package com.ctc.media.domain.features.appsettings

/**
 * Values of the firstScreen flag in ABTestFlagsProvider.
 */
enum class AppScreen {
    MAIN, FEED
}
