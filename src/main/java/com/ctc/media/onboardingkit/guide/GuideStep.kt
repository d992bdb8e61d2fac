/*
 * Immutable record that joins a trigger string, a position, a growth direction, UI content and
 * flag names, with no logic.
 */
package com.ctc.media.onboardingkit.guide

import com.ctc.media.onboardingkit.guide.position.GrowthDirection
import com.ctc.media.onboardingkit.guide.position.GuidePosition

data class GuideStep(
    val trigger: String,
    val guidePosition: GuidePosition,
    val growthDirection: GrowthDirection,
    val guideUI: GuideUI,
    val aftermatchFlags: List<String>
)
