/*
 * Design-time preview of the enter-and-registration screen content, drawn at full width on a
 * background.
 */
package com.ctc.media.stories_android.features.registration

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
@Composable
fun EnterAndRegistrationScreenSample() {
    // Builds the state from its default values and passes a no-op handler, so preview interactions
    // do nothing.
    EnterAndRegistrationScreenContent(
        screenState = RegistrationFlowScreenState.EnterAndRegistrationScreenState(),
        modifier = Modifier.fillMaxWidth(),
        onEvent = { }
    )
}
