/*
 * Shows a row with a fixed label on the left and currentServer on the right. The row has no click
 * handling of its own.
 */
package com.ctc.media.stories_android.features.devmenu.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ctc.media.stories_android.ui.theme.StoriesTheme

/** The dev menu's row naming the environment in use; a tap (given by [modifier]) opens the choice. */
@Composable
fun ServerChangeComponent(
    currentServer: String,
    modifier: Modifier = Modifier,
) {
    // SpaceBetween pushes the two texts to opposite edges only when the passed modifier gives the
    // row a width, for example with fillMaxWidth.
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = "Сервер", color = StoriesTheme.colors.textPrimary)
        Text(text = currentServer, color = StoriesTheme.colors.textSecondary)
    }
}
