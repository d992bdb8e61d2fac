/*
 * Holds one stored composable lambda that draws InviteFriendCodeComponent with a fixed code,
 * stretched to the full available width.
 */
package com.ctc.media.stories_android.features.profile.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("CheckReturnValue", "FunctionName", "NonBooleanPropertyPrefixedWithIs", "NonBooleanPropertyPrefixedWithIs")
public object `ComposableSingletons$InviteFriendCodeComponentKt` {
  internal val lambda_1: @Composable () -> Unit = @Composable {
    // Both positional lambdas are empty, so any action on the component has no effect.
    InviteFriendCodeComponent(inviteFriendCode = "123", {}, {}, modifier = Modifier.fillMaxWidth())}
}
