/*
 * Declares the trigger names for guides on the feed, rewards, profile and project screens as
 * string constants. Unlike the flag objects, these are top-level public constants rather than
 * members of an internal object, so they can be used outside this module.
 */
package com.ctc.media.stories_android.features.onboarding.guide

const val FEED_TRIGGER = "feed_trigger"
/**
 * The string does not repeat the constant name, so any code that writes the literal instead of
 * using this constant must copy its text exactly.
 */
const val FEED_FULL_VIEW_TRIGGER = "fees_full_view_trigger"
const val REWARD_TRIGGER = "reward_trigger"
const val PROFILE_TRIGGER = "profile_trigger"
const val REWARD_GET_BUTTON_TIGGER = "reward_get_button_trigger"
const val PROJECT_EPISODE_TRIGGER = "project_episode_trigger"
const val PROJECT_LIKES_TRIGGER = "project_likes_trigger"
const val PROJECT_INFO_TRIGGER = "project_info_trigger"
const val PROJECT_FAVORITES_TRIGGER = "project_favorites_trigger"
const val PROJECT_BLOCKED_EPISODE_TRIGGER = "project_blocked_episode_trigger"
const val PROJECT_ALL_EPISODES_TRIGGER = "project_all_episodes_trigger"
const val PROFILE_TOP_UP_TRIGGER = "profile_top_up_trigger"
const val FEED_SWIPE_TRIGGER =  "feed_swipe_trigger"
