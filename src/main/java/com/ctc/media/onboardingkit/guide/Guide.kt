/*
 * Immutable wrapper holding an ordered list of GuideStep values.
 */
package com.ctc.media.onboardingkit.guide

data class Guide(
    val guideSteps: List<GuideStep>
)
