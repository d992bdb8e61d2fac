/*
 * Holds a grid's first visible item index and pixel offset, both defaulting to zero.
 */
package com.ctc.media.stories_android.screens.main

data class LazyGridScrollPosition(
    val index: Int = 0,
    val offset: Int = 0,
)
