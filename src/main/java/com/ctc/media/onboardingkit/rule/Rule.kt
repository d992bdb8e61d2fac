/*
 * Pairs a trigger name with the flag strings it requires, plus sample rules. Some sample flags
 * carry a leading "!" alongside plain names, and mockRule2 requires a flag that mockRule lists
 * negated.
 */
package com.ctc.media.onboardingkit.rule

data class Rule(
    val trigger: String,
    val requiredFlags: List<String>
)

val mockRule = Rule(
    "mock_trigger",
    listOf(
        "mock_flags",
        "!mock_guide_was_shown"
    )
)

val mockRule2 = Rule(
    "mock2_trigger",
    listOf(
        "mock_guide_was_shown",
        "!mock2_guide_was_shown"
    )
)

val mockEpisodeRule = Rule(
    trigger = "bottom_sheet_trigger",
    requiredFlags = listOf(
        "episode_sheet_was_shown"
    )
)
