/*
 * Names the profile screen flags: the screen appearing, and whether the profile hint and the
 * top-up hint were shown.
 */
package com.ctc.media.stories_android.features.onboarding.guide

internal object ProfileFlags {
    const val PROFILE_HINT_WAS_SHOWN = "profile_hint_was_shown"
    const val PROFILE_TOP_UP_HINT_WAS_SHOWN = "profile_top_up_hint_was_shown"
    const val PROFILE_SCREEN_APPEARED = "profile_screen_appeared"
}
