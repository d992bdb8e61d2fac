/*
 * Draws one environment choice as a radio button next to its name and two URLs, and sends taps to
 * the caller through onClick. The caller owns the selection state.
 */
package com.ctc.media.stories_android.features.devmenu.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ctc.media.domain.features.environment.models.EnvironmentConfig
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
fun EnvConfigItem(
    env: EnvironmentConfig,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole row is clickable with no ripple, so a tap on the text also selects this
    // environment.
    Row(
        modifier =
            modifier
                .padding(vertical = 8.dp)
                .noRippleClickable { onClick() },
        verticalAlignment = Alignment.Top,
    ) {
        // The button shows only the selected flag it is given, so onClick must update the caller's
        // state or the mark will not move.
        RadioButton(
            selected = selected,
            onClick = { onClick() },
            colors =
                RadioButtonDefaults.colors(
                    selectedColor = StoriesTheme.colors.appRed,
                )
        )

        // weight(1f) gives the text column all the width left after the button, so long URLs wrap
        // inside it.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = env.name.name,
                color = StoriesTheme.colors.textPrimary,
                style = StoriesTheme.typography.h1,
            )
            Text(
                text = env.baseUrl,
                color = StoriesTheme.colors.textSecondary,
                style = StoriesTheme.typography.tab,
            )
            // The second URL uses the same secondary style as baseUrl.
            Text(
                text = env.pixusUrl,
                color = StoriesTheme.colors.textSecondary,
                style = StoriesTheme.typography.tab,
            )
        }
    }
}

/**
 * The preview draws a background behind a theme wrapper that holds no content.
 */
@Preview(
    showBackground = true,
)
@Composable
private fun EmptyEnvConfigItemPreview() {
    StoriesAndroidTheme {
    }
}
