package com.ctc.media.stories_android.core.composable

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * imePadding is always 0.dp when Closed; Opened passes its padding through.
 */
sealed class Keyboard(
    val imePadding: Dp
) {

    data object Closed : Keyboard(0.dp)

    data class Opened(val padding: Dp) : Keyboard(padding)
}
