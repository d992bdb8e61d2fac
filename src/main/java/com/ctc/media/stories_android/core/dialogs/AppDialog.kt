/*
 * Builds a dialog body from a DialogSettings value: an optional icon, a title, an optional
 * description, an optional confirmation checkbox, then a divider and the button row. One local
 * checked state, seeded from the confirmation action, decides whether the positive button is drawn
 * in its inactive form and whether its click reaches the caller. The title and description helpers
 * pick a primary or alert text color from the subtype of their argument.
 */
package com.ctc.media.stories_android.core.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
fun AppDialogContent(
    dialogSettings: DialogSettings,
    onPositiveButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    onNegativeButtonClick: () -> Unit = {},
) {
    // The remember has no key, so the starting value is read only on first composition; a later
    // dialogSettings with a different confirmAction keeps the current state. With no confirmAction
    // the value is true, so the positive button starts active and its clicks pass through.
    var isChecked by remember {
        mutableStateOf(
            dialogSettings.confirmAction?.isChecked ?: true,
        )
    }

    // For example, with confirmAction.isChecked = false the button row gets the toInactive() form
    // until the box is ticked, and the recomposition after ticking passes the original button.
    val positiveButton = if (isChecked) dialogSettings.positiveButton else dialogSettings.positiveButton.toInactive()

    // The positive action only fires once the confirmation is checked
    val onPositiveClickWrapper =
        remember(onPositiveButtonClick) {
            {
                // isChecked is read through the state delegate when the click happens, so this
                // wrapper, keyed only on onPositiveButtonClick, still sees the latest tick.
                if (isChecked) {
                    onPositiveButtonClick()
                }
            }
        }

    BaseDialogComponent(modifier = modifier) {
        VSpacer(32)
        // The icon and its trailing 24dp gap appear only when iconResId is non-null.
        dialogSettings.iconResId?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .align(alignment = Alignment.CenterHorizontally),
            )
            VSpacer(24)
        }
        DialogTitle(
            title = dialogSettings.title,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
        )

        dialogSettings.description?.let {
            // The 32dp gap sits inside let, so no empty space is left when there is no
            // description.
            VSpacer(32)
            DialogDescription(
                description = it,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
            )
        }

        dialogSettings.confirmAction?.let {
            VSpacer(16)
            // Toggling flips the shared state, which redraws both the checkbox and the positive
            // button's active or inactive form.
            DialogConfirmActionComponent(
                checked = isChecked,
                description = stringResource(it.confirmDescriptionResId),
                onClick = remember { { isChecked = !isChecked } },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
            )
        }
        VSpacer(32.dp)
        HorizontalDivider(color = StoriesTheme.colors.dividersPrimary)
        DialogButtonsComponent(
            positiveButton = positiveButton,
            onPositiveButtonClick = onPositiveClickWrapper,
            negativeButton = dialogSettings.negativeButton,
            onNegativeButtonClick = onNegativeButtonClick,
        )
    }
}

@Composable
private fun DialogTitle(
    title: DialogTitle,
    modifier: Modifier = Modifier,
) {
    // The when has no else branch, so every DialogTitle subtype must be listed here.
    val textColor =
        when (title) {
            is DialogTitle.PlainTitle -> StoriesTheme.colors.textPrimary
            is DialogTitle.AttentionTitle -> StoriesTheme.colors.textAlert
        }

    // heightIn keeps the title box at least 24dp tall even when the text is shorter.
    Box(
        modifier =
            modifier
                .heightIn(min = 24.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(title.titleTextResId, *title.titleArgs.toTypedArray()),
            modifier = Modifier.fillMaxWidth(),
            color = textColor,
            textAlign = TextAlign.Center,
            style = StoriesTheme.typography.h1,
        )
    }
}

@Composable
private fun DialogDescription(
    description: DialogDescription,
    modifier: Modifier = Modifier,
) {
    // This uses the same color rule as the title, with primary for plain text and alert for
    // attention text.
    val textColor =
        when (description) {
            is DialogDescription.PlainDescription -> StoriesTheme.colors.textPrimary
            is DialogDescription.AttentionDescription -> StoriesTheme.colors.textAlert
        }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(description.descriptionTextResId),
            modifier = Modifier.fillMaxWidth(),
            color = textColor,
            textAlign = TextAlign.Center,
            style = StoriesTheme.typography.t1,
        )
    }
}

@Preview
@Composable
private fun AppDialogPreview() {
    StoriesAndroidTheme {
    }
}
