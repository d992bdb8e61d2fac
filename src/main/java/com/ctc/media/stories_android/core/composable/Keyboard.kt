/*
 * Reports whether the software keyboard is showing, and its height, as State<Keyboard>. One
 * function measures the visible window frame on each layout pass, and the other reads the IME
 * bottom inset during composition. Opened carries the height in dp as imePadding, while Closed
 * carries zero.
 */
package com.ctc.media.stories_android.core.composable

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView

sealed class Keyboard(
    val imePadding: Dp
) {

    data object Closed : Keyboard(0.dp)

    /**
     * Data equality lets mutableStateOf skip recomposition when a layout pass reports an unchanged
     * height.
     */
    data class Opened(val padding: Dp) : Keyboard(padding)
}

@Composable
fun keyboardAsState(): State<Keyboard> {

    val keyboardState = remember {
        mutableStateOf<Keyboard>(Keyboard.Closed)
    }

    val view = LocalView.current
    val density = LocalDensity.current


    // Keyed on view, so a new view re-registers the listener. onDispose removes it so no updates
    // arrive after leaving composition.
    DisposableEffect(view) {

        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)

            val screenHeight = view.rootView.height
            // These are the pixels hidden below the visible frame. For example, a root of 2400px
            // with rect.bottom 1500 gives 900, which is above 360, so the result is Opened(300.dp)
            // at density 3. With rect.bottom 2300 the result is 100, so Closed.
            val keypadHeight = screenHeight - rect.bottom

            // treat the keyboard as open when it covers more than 15% of the root view
            val opened = if (keypadHeight > screenHeight * 0.15) {
                val dp = with(density) {
                    keypadHeight.toDp()
                }
                Keyboard.Opened(dp)
            } else {
                Keyboard.Closed
            }

            keyboardState.value = opened
        }

        view.viewTreeObserver.addOnGlobalLayoutListener(listener)

        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    return keyboardState
}


@Composable
fun keyboardAsInsetsState(): State<Keyboard> {

    val density = LocalDensity.current
    val imeInsets = WindowInsets.ime
    val height = imeInsets.getBottom(density)
    val keyboardState =

        if (height > 0) {
            Keyboard.Opened(with(density) { height.toDp() })
        } else Keyboard.Closed

    // Returns the same State object across recompositions, updated to the latest value each time.
    return rememberUpdatedState(keyboardState)
}
