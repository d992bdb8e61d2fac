/*
 * Pairs one horizontal and one vertical direction into a single value. As a data class, any two
 * instances with the same pair are equal, so the presets below match values built elsewhere.
 */
package com.ctc.media.onboardingkit.guide.position

data class GrowthDirection(
  val horizontal: HorizontalDirection,
  val verticalDirection: VerticalDirection,
) {

  enum class HorizontalDirection {
    left,
    center,
    right
  }

  enum class VerticalDirection {
    up,
    center,
    down
  }

  /**
   * Nine presets cover every horizontal and vertical combination and are named vertical part
   * first, so upLeft is left plus up.
   */
  companion object {
    val upLeft = GrowthDirection(HorizontalDirection.left, VerticalDirection.up)
    val upCenter = GrowthDirection(HorizontalDirection.center, VerticalDirection.up)
    val upRight = GrowthDirection(HorizontalDirection.right, VerticalDirection.up)

    val centerLeft = GrowthDirection(HorizontalDirection.left, VerticalDirection.center)
    val center = GrowthDirection(HorizontalDirection.center, VerticalDirection.center)
    val centerRight = GrowthDirection(HorizontalDirection.right, VerticalDirection.center)

    val downLeft = GrowthDirection(HorizontalDirection.left, VerticalDirection.down)
    val downCenter = GrowthDirection(HorizontalDirection.center, VerticalDirection.down)
    val downRight = GrowthDirection(HorizontalDirection.right, VerticalDirection.down)
  }
}
