/*
 * Defines two sample Rule values, each pairing a trigger name with a list of flag strings.
 */
package com.ctc.media.onboardingkit.mock

import com.ctc.media.onboardingkit.rule.Rule

val feedRule = Rule(
    trigger = "go_to_feed_guide",
    requiredFlags = listOf("screen:main, !feed_guide_shown")
)

val swipeOnFeedRule = Rule(
    trigger = "swipe_on_feed_guide",
    requiredFlags = listOf("screen:feed", "!swipe_on_feed_guide_shown")
)
