/*
 * Holds a composable that draws the cancellation content with a default state and ignores its
 * events.
 */
package com.ctc.media.stories_android.features.subscription.cancellation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val `lambda-1`: @Composable () -> Unit = {
  CancellationScreenContent(
    Modifier, CancellationScreenContract.State(),
    onEvent = {
    }
  )
}
