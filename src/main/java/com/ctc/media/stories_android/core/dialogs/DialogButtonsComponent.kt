/*
 * Lays out a dialog's action buttons in one horizontal row: an optional negative button first and
 * a required positive button after it. Both get weight 1f, so two buttons split the width evenly
 * and a lone positive button fills it. Each button's tap is routed through noRippleClickable to
 * the matching caller callback.
 */
package com.ctc.media.stories_android.core.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

@Composable
fun DialogButtonsComponent(
    positiveButton: DialogButtonType,
    onPositiveButtonClick: () -> Unit,
    negativeButton: DialogButtonType?,
    modifier: Modifier = Modifier,
    onNegativeButtonClick: () -> Unit = {},
) {
    // The row is at least 64 dp tall and can grow past that; the buttons are centred vertically
    // within it.
    Row(
        modifier = modifier.heightIn(
            min = 64.dp,
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null negativeButton nothing is emitted here, so onNegativeButtonClick is never
        // attached, which is why it can default to a no-op.
        negativeButton?.let {
            DialogButton(
                buttonType = negativeButton,
                modifier = Modifier
                    .weight(1f)
                    .noRippleClickable { onNegativeButtonClick() }
            )
        }
        // The positive button is always emitted last, so it sits after the negative one in layout
        // direction; with a negative button present each takes half the row.
        DialogButton(
            buttonType = positiveButton,
            modifier = Modifier
                .weight(1f)
                .noRippleClickable { onPositiveButtonClick() }
        )
    }

}


/**
 * Renders both buttons together to check the even split, using a fixed 1080x1920 px screen at 480
 * dpi.
 */
@Preview(
    backgroundColor = 0xffffffff,
    device = "spec:width=1080px,height=1920px,dpi=480",
)
@Composable
private fun DialogButtonsComponentPreview() {
    StoriesAndroidTheme {
        DialogButtonsComponent(
            positiveButton = DialogButtonType.AttentionButton(R.string.try_again),
            negativeButton = DialogButtonType.CancelButton,
            onPositiveButtonClick = {},
            onNegativeButtonClick = {},
        )
    }
}
