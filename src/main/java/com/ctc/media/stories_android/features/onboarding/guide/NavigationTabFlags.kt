/*
 * Names a flag for each navigation tab being active: main, feed, rewards and profile.
 */
package com.ctc.media.stories_android.features.onboarding.guide

internal object NavigationTabFlags {
    const val MAIN_TAB_ACTIVE = "main_tab_active"
    const val FEED_TAB_ACTIVE = "feed_tab_active"
    const val REWARDS_TAB_ACTIVE = "rewards_tab_active"
    const val PROFILE_TAB_ACTIVE = "profile_tab_active"

}
