/*
 * Single-step transform applied to a guide step, producing any output type.
 */
package com.ctc.media.onboardingkit.plugins

import com.ctc.media.onboardingkit.guide.GuideStep

interface UIPlugin<I : GuideStep, O> {

    fun execute(value: I): O
}
