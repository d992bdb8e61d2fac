/*
 * Immutable value type holding two integers and a float, with data-class equality and copy.
 */
package com.ctc.media.stories_android.features.recommendations

internal data class Anim(
    val first: Int,
    val next: Int,
    val f: Float
)
