/*
 * Holds two identical stored composable lambdas. Each one renders EnterButtonComponent with an
 * empty callback, so its action does nothing.
 */
package com.ctc.media.stories_android.features.profile.composables

import androidx.compose.runtime.Composable

@Suppress("CheckReturnValue", "FunctionName", "NonBooleanPropertyPrefixedWithIs", "NonBooleanPropertyPrefixedWithIs")
public object `ComposableSingletons$EnterButtonComponentKt` {
  internal val lambda_1: @Composable () -> Unit = @Composable {
    EnterButtonComponent({})}

  internal val lambda_2: @Composable () -> Unit = @Composable {
    EnterButtonComponent({})}
}
