/*
 * Names a flag for each screen, each prefixed with screen: in the same colon style as the overlay
 * flags.
 */
package com.ctc.media.stories_android.features.onboarding.guide

internal object ScreenFlags {
    const val PROFILE_SCREEN_FLAG = "screen:profile"
    const val FEED_SCREEN_FLAG = "screen:feed"
    const val PROJECT_SCREEN_FLAG = "screen:project"
    const val MAIN_SCREEN_FLAG = "screen:main"
    const val REWARDS_SCREEN_FLAG = "screen:reward"
}
