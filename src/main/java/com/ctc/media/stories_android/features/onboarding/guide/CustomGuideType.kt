/*
 * Lists the custom guide kinds, each with a numeric id; FEED_SWIPE_CONTENT has id 100.
 */
package com.ctc.media.stories_android.features.onboarding.guide

internal enum class CustomGuideType(val id: Int) {
    FEED_SWIPE_CONTENT(id = 100);
}
