/*
 * Names the rewards screen flags: the screen appearing, and whether the rewards hint and the
 * get-button hint were shown.
 */
package com.ctc.media.stories_android.features.onboarding.guide

internal object RewardScreenFlags {
    const val REWARD_SCREEN_APPEARED = "reward_screen_appeared"
    const val REWARD_HINT_WAS_SHOWN = "reward_hint_was_shown"
    const val REWARD_GET_BUTTON_HINT_WAS_SHOWN = "reward_get_button_hint_was_shown"
}
