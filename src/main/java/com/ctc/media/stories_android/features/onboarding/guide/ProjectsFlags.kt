/*
 * Names the string flags for project screen guide state. These cover content and episode screen
 * appearance, blocked episode visibility and info button visibility. They also cover overlay state
 * and whether the episode, blocked episode, info, likes, favorites and all-episodes hints were
 * already shown.
 */
package com.ctc.media.stories_android.features.onboarding.guide

internal object ProjectsFlags {
    const val PROJECT_EPISODE_BLOCKED_HINT_WAS_SHOWN = "project_episode_blocked_hint_was_shown"
    const val PROJECT_HAS_VISIBLE_BLOCKED_EPISODE = "project_has_visible_blocked_episode"
    const val PROJECT_CONTENT_DID_APPEAR = "project_content_did_appear"
    const val PROJECT_EPISODES_SCREEN_APPEAR= "project_episodes_screen_appear"
    const val PROJECT_EPISODE_HINT_WAS_SHOWN = "project_episode_hint_was_shown"
    /**
     * The overlay flags use colon-separated keys, not the snake_case of the other project flags,
     * and visible and gone are two separate keys.
     */
    const val PROJECT_OVERLAY_VISIBLE = "overlay:visible"
    const val PROJECT_INFO_HINT_WAS_SHOWN = "project_info_hint_was_shown"
    const val PROJECT_LIKES_HINT_WAS_SHOWN = "project_likes_hint_was_shown"
    const val PROJECT_FAVORITES_HINT_WAS_SHOWN = "project_favorites_hint_was_shown"
    const val PROJECT_OVERLAY_GONE = "overlay:gone"
    const val PROJECT_INFO_BUTTON_VISIBLE = "project_info_button_visible"
    const val PROJECT_ALL_EPISODES_HINT_WAS_SHOWN = "project_all_episodes_hint_was_shown"
}
