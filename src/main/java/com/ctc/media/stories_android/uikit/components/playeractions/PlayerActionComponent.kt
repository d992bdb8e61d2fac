/*
 * Renders one player action as a 24dp icon centred in a column, and reports a tap by calling
 * onClick with that same action value. The icon comes from the action's iconResId, so the enum
 * constant alone decides what is drawn; the preview shows the ALL_VIDEOS case inside the app
 * theme.
 */
package com.ctc.media.stories_android.uikit.components.playeractions

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ctc.media.stories_android.core.composable.modifiers.debouncedClickableNoRipple
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

@Composable
fun PlayerActionComponent(
    action: PlayerActionV2,
    onClick: (PlayerActionV2) -> Unit,
    modifier: Modifier = Modifier
) {
    // The click modifier is chained onto the caller's modifier, so any size or padding the caller
    // passes also sets the tap area.
    Column(
        modifier = modifier.debouncedClickableNoRipple { onClick(action) },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = action.iconResId),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
        )
    }
}

@Preview
@Composable
private fun PlayerActionComponentPreview() {
    StoriesAndroidTheme {
        PlayerActionComponent(
            action = PlayerActionV2.ALL_VIDEOS,
            onClick = {}
        )
    }
}
