/*
 * Holds one shared composable lambda that draws ProgressIndicator with no arguments.
 */
package com.ctc.media.sdk

import androidx.compose.runtime.Composable

object `ComposableSingletons$LoaderKt` {
  internal val lambda_1: @Composable () -> Unit = {
    ProgressIndicator()
  }
}
