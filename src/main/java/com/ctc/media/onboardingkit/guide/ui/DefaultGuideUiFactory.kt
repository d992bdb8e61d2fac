/*
 * Builds composable content that shows a DefaultOnboardingTooltip in black content color, passes
 * the growth direction through, and calls onClose on click.
 */
package com.ctc.media.onboardingkit.guide.ui

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.ctc.media.onboardingkit.guide.GuideUI
import com.ctc.media.onboardingkit.guide.position.GrowthDirection

class DefaultGuideUiFactory : GuideUiFactory {
  override fun createGuideUi(
    guideUI: GuideUI,
    growthDirection: GrowthDirection,
    onClose: () -> Unit
  ): @Composable () -> Unit = {
    CompositionLocalProvider(LocalContentColor provides Color.Black) {
      DefaultOnboardingTooltip(
        text = (guideUI as GuideUI.Tooltip).text,
        modifier = Modifier,
        direction = growthDirection,
        onClick = onClose
      )
    }
  }
}
