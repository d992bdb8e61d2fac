/*
 * Shows a tappable confirmation block: a 32 dp checkbox with a centred description 16 dp below it.
 * The caller owns the checked state: taps anywhere on the column only invoke onClick, and the box
 * changes only when the caller passes a new checked value. The column's modifier is wrapped with
 * noRippleClickable, so any modifier the caller supplies is applied before the click handling.
 */
package com.ctc.media.stories_android.core.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.components.StoriesCheckBoxV2

@Composable
fun DialogConfirmActionComponent(
    checked: Boolean,
    description: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.noRippleClickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No click callback is passed to the checkbox here; the only handler this function wires
        // is the column's, so a tap on the box or the text leads to the same onClick.
        StoriesCheckBoxV2(
            checked = checked,
            modifier = Modifier.size(32.dp)
        )
        // Colour and t2 style come from StoriesTheme, so this text needs to be composed inside the
        // app theme, as the preview does with StoriesAndroidTheme.
        Text(
            text = description,
            modifier = Modifier.padding(
                top = 16.dp,
            ),
            color = StoriesTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = StoriesTheme.typography.t2,
        )
    }
}


/**
 * Previews the unchecked state with the account-deletion checkbox text on a fixed 1080x1920 px,
 * 480 dpi screen.
 */
@Preview(
    backgroundColor = 0xffffffff,
    device = "spec:width=1080px,height=1920px,dpi=480",
)
@Composable
private fun DialogConfirmActionComponentPreview() {
    StoriesAndroidTheme {
        DialogConfirmActionComponent(
            checked = false,
            description = stringResource(id = R.string.delete_account_dialog_check_box_title),
            onClick = {}
        )
    }
}
