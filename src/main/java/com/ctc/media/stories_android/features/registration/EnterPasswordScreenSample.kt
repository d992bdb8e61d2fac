/*
 * Design-time preview of the password-entry screen content, drawn at full width on a background.
 */
package com.ctc.media.stories_android.features.registration

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
@Composable
fun EnterPasswordScreenSample() {
    // A sample email fills the state, and the empty onEvent lambda ignores every event the screen
    // sends.
    EnterPasswordScreenContent(
        state = RegistrationFlowScreenState.EnterPasswordScreenState(email = "user1@mail.example"),
        modifier = Modifier.fillMaxWidth(),
        onEvent = { }
    )
}
