package com.ctc.media.sdk.trailer.feature

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * Falls back to a default TrailerFeatureSettings when no provider sets one, so reading it never
 * fails.
 */
val LocalTrailerSettings: ProvidableCompositionLocal<TrailerFeatureSettings> =
    compositionLocalOf { TrailerFeatureSettings() }
