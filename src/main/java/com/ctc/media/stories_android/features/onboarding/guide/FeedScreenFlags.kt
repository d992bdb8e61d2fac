/*
 * Names the string flags for feed screen state: whether feed content appeared, whether the full
 * view was shown, and whether the swipe hint and the general feed hint were already shown.
 */
package com.ctc.media.stories_android.features.onboarding.guide

internal object FeedScreenFlags {
    const val FEED_SWIPE_HINT_WAS_SHOW = "feed_swipe_hint_was_shown"
    const val FEED_CONTENT_DID_APPEARED = "feed_content_did_appeared"
    const val FEED_FULL_VIEW_WAS_SHOWN = "feed_full_view_was_shown"
    const val FEED_HINT_WAS_SHOWN = "feed_hint_was_shown"
}
