/*
 * A generic width and height pair; events use Size<Int> for the player viewport.
 */
package com.ctc.media.horus.models

data class Size<T: Number>(
    val width: T,
    val height: T
)
