/*
 * Composable helpers that read the current LocalConfiguration: one treats a smallest screen width
 * of at least 600dp as a tablet, the other checks for landscape orientation.
 */
package com.ctc.media.stories_android.utils

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

val isTablet: Boolean
    @Composable get() {
        val configuration = LocalConfiguration.current
        return configuration.smallestScreenWidthDp >= 600
    }

@Composable
fun isLandscape(): Boolean {
    val configuration = LocalConfiguration.current
    return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
