/*
 * Builds one fixed three-step sample Guide entirely from literal values.
 */
package com.ctc.media.onboardingkit.guide

import com.ctc.media.onboardingkit.guide.position.GrowthDirection
import com.ctc.media.onboardingkit.guide.position.GuidePosition

/**
 * Each step has its own trigger string and exactly one name in aftermatchFlags. Every position is
 * Absolute with all four values zero, so the steps differ only in trigger, growth direction,
 * tooltip text and flag.
 */
val mockGuide = Guide(
    listOf(
        GuideStep(
            trigger = "mock_trigger",
            GuidePosition.Absolute(0f, 0f, 0f, 0f),
            GrowthDirection.upCenter,
            GuideUI.Tooltip("Нажми на кнопку получишь результат"),
            aftermatchFlags = listOf("mock_guide_was_shown")
        ),
        GuideStep(
            trigger = "mock2_trigger",
            GuidePosition.Absolute(0f, 0f, 0f, 0f),
            GrowthDirection.downCenter,
            GuideUI.Tooltip("И твоя мечта осуществится"),
            aftermatchFlags = listOf("mock2_guide_was_shown")
        ),
        GuideStep(
            trigger = "bottom_sheet_trigger",
            GuidePosition.Absolute(0f, 0f, 0f, 0f),
            GrowthDirection.upCenter,
            GuideUI.Tooltip("Пырь че есть"),
            aftermatchFlags = listOf("episode_sheet_was_shown")
        )
    )
)
