/*
 * Design-time preview of the re-entry screen content, drawn at full width on a background.
 */
package com.ctc.media.stories_android.features.registration

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
@Composable
fun ReEntryScreenSample() {
    // Only the email is given to the state, and the empty onEvent lambda ignores every event.
    ReEntryScreenContent(
        screenState = RegistrationFlowScreenState.ReEntryScreenState(
            email = "user3@mail.example"
        ),
        modifier = Modifier.fillMaxWidth(),
        onEvent = { }
    )
}
