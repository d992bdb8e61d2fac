/*
 * Design-time preview of the password-remaining screen content, drawn at full width on a
 * background.
 */
package com.ctc.media.stories_android.features.registration

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
@Composable
fun PasswordRemainingScreenSample() {
    // The state gets a sample email as its one argument, and the empty handler ignores every
    // event.
    PasswordRemainingScreenContent(
        state = RegistrationFlowScreenState.PasswordRemainingScreenState("user2@mail.example"),
        modifier = Modifier.fillMaxWidth(),
        onEvent = { }
    )
}
