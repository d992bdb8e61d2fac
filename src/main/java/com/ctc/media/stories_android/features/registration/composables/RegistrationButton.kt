/*
 * Draws a registration button with rounded corners that is at least 48dp tall. Its colours and
 * click handling both depend on isEnabled: when disabled, it shows muted theme colours and
 * swallows taps instead of calling onClick.
 */
package com.ctc.media.stories_android.features.registration.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
fun RegistrationButton(
    buttonText: String,
    onClick: () -> Unit,
    isEnabled: Boolean,
    modifier: Modifier = Modifier
) {
    val buttonColor =
        if (isEnabled) StoriesTheme.colors.appRed else StoriesTheme.colors.white10
    val buttonTextColor =
        if (isEnabled) StoriesTheme.colors.textPrimary else StoriesTheme.colors.white25
    // heightIn sets only a minimum height, so a buttonText that wraps makes the button grow taller
    // than 48dp.
    Box(
        modifier
            .heightIn(min = 48.dp)
            .background(
                color = buttonColor,
                shape = RoundedCornerShape(12.dp)
            )
            .noRippleClickable {
                // The click modifier stays attached even when the button is disabled. This check
                // is what keeps onClick from running, so disabled taps still reach the Box but do
                // nothing.
                if (isEnabled) {
                    onClick()
                }
            },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = buttonText,
            color = buttonTextColor,
            style = StoriesTheme.typography.b2
        )
    }
}
