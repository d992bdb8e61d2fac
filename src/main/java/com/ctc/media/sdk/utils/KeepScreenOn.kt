/*
 * Keeps the screen on while this composable is in composition: the window flag is set when it
 * enters and cleared when it leaves.
 */
package com.ctc.media.sdk.utils

import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext

@Composable
fun KeepScreenOn() {
    val context = LocalContext.current
    DisposableEffect(Unit) {
        // If the context is not a ComponentActivity, the window is null and nothing happens.
        val window = (context as? ComponentActivity)?.window
        window?.addFlags(FLAG_KEEP_SCREEN_ON)
        onDispose {
            window?.clearFlags(FLAG_KEEP_SCREEN_ON)
        }
    }
}
