/*
 * Tells whether the largest window the device can offer is compact in width or height, after
 * converting its pixel bounds to dp.
 */
package com.ctc.media.stories_android.extensions

import android.content.Context
import androidx.window.core.layout.WindowHeightSizeClass
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import androidx.window.layout.WindowMetricsCalculator

fun Context.compactScreen(): Boolean {
  val wmc = WindowMetricsCalculator.getOrCreate()
  val maxBounds = wmc.computeMaximumWindowMetrics(this).bounds
  val width = maxBounds.width()
  val height = maxBounds.height()
  val density = resources.displayMetrics.density
  // E.g. 1080×2400 px at density 2.75 gives about 393×873 dp, whose width classifies as COMPACT,
  // so the result is true.
  val sizeClass = WindowSizeClass.compute(width / density, height / density)
  return sizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT ||
          sizeClass.windowHeightSizeClass == WindowHeightSizeClass.COMPACT
}
