/*
 * Design-time preview of the registration screen content, drawn at full width on a background.
 */
package com.ctc.media.stories_android.features.registration

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
@Composable
fun RegistrationScreenSample() {
    // A sample email fills the state, and the empty handler ignores every event the screen sends.
    RegistrationScreenContent(
        state = RegistrationFlowScreenState.RegistrationScreenState("user4@mail.example"),
        modifier = Modifier.fillMaxWidth(),
        onEvent = { }
    )
}
