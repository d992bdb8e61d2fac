package com.ctc.media.stories_android.ui.compose_utils

import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext

/**
 * Keeps the screen turned on for the duration of this composable.
 * Sets FLAG_KEEP_SCREEN_ON flag on when the composable is active.
 */
@Composable
internal fun KeepScreenOn() {
    val context = LocalContext.current
    // Keyed on Unit, so the flag is set once on entry and cleared only when this composable leaves
    // the composition.
    DisposableEffect(Unit) {
        // The window is only reachable when the context is a ComponentActivity; in any other
        // context both flag calls are skipped.
        val window = (context as? ComponentActivity)?.window

        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        onDispose {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
