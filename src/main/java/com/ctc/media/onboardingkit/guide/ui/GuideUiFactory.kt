package com.ctc.media.onboardingkit.guide.ui

import androidx.compose.runtime.Composable

import com.ctc.media.onboardingkit.guide.GuideUI
import com.ctc.media.onboardingkit.guide.position.GrowthDirection

/**
 * Returns the tip as a composable lambda that the caller places itself; onClose reports the close
 * action from that UI.
 */
interface GuideUiFactory {

    /**
     * Create Guide compose-tips UI
     *
     * @param guideUI includes data about the UI tips
     * @param growthDirection direction to extend for the tips UI
     * @param onClose Report close action from UI
     */
    fun createGuideUi(
        guideUI: GuideUI,
        growthDirection: GrowthDirection,
        onClose: () -> Unit,
    ): @Composable () -> Unit
}
