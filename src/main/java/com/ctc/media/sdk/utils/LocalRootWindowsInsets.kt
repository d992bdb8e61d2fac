/*
 * Static composition local for the root window insets; without a provider it yields an empty
 * WindowInsetsCompat.
 */
package com.ctc.media.sdk.utils

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.core.view.WindowInsetsCompat

val LocalRootWindowsInsets: ProvidableCompositionLocal<WindowInsetsCompat> =
    staticCompositionLocalOf { WindowInsetsCompat.Builder().build() }
