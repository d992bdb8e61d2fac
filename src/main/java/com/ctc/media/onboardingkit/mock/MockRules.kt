package com.ctc.media.onboardingkit.mock

import com.ctc.media.onboardingkit.rule.Rule

val feedRule = Rule(
    ruleId = "go_to_feed_guide",
    conditions = listOf("screen:main, !feed_guide_shown")
)

/**
 * Each condition is its own list entry, matched against the rule's state.
 */
val swipeOnFeedRule = Rule(
    ruleId = "swipe_on_feed_guide",
    conditions = listOf("screen:feed", "!swipe_on_feed_guide_shown")
)
