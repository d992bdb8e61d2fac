package com.ctc.media.onboardingkit.modifiers

import androidx.compose.ui.Modifier

import com.ctc.media.onboardingkit.UiPositionStorage

/**
 * Modifier для сохранения позиции элемента
 */
fun Modifier.hintAnchor(triggerName: String, anchorStorage: UiPositionStorage): Modifier =
    this.then(HintAnchorNodeElement(triggerName, anchorStorage))
