/*
 * A sealed hierarchy of two position kinds, Absolute and Relative, each overriding x and y and
 * adding offsets that default to zero.
 */
package com.ctc.media.onboardingkit.guide.position

sealed class GuidePosition private constructor(
  open val x: Float,
  open val y: Float
) {
  class Absolute(
    override val x: Float,
    override val y: Float,
    val offsetX: Float = 0f,
    val offsetY: Float = 0f,
  ) : GuidePosition(x, y)

  class Relative(
    override val x: Float,
    override val y: Float,
    val offsetX: Float = 0f,
    val offsetY: Float = 0f
  ) : GuidePosition(x, y)

}
