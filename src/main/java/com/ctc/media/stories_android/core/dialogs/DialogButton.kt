/*
 * Draws a dialog button's label centered in a box with 11 dp of vertical padding, and picks the
 * text and color from the DialogButtonType variant. Each variant goes to a private composable that
 * uppercases its label and uses the theme's b2 style, so only the color differs between them. The
 * preview draws every value from DialogButtonTypesProvider. toInactive turns a type into an
 * inactive one that keeps the same string resource.
 */
package com.ctc.media.stories_android.core.dialogs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.dialogs.DialogButtonType.ActiveButton
import com.ctc.media.stories_android.core.dialogs.DialogButtonType.AttentionButton
import com.ctc.media.stories_android.core.dialogs.DialogButtonType.CancelButton
import com.ctc.media.stories_android.core.dialogs.DialogButtonType.CustomizedCancelButton
import com.ctc.media.stories_android.core.dialogs.DialogButtonType.InactiveButton
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
fun DialogButton(buttonType: DialogButtonType, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.padding(vertical = 11.dp), contentAlignment = Alignment.Center
    ) {
        // CancelButton carries no text, so its content falls back to the default cancel string.
        // CustomizedCancelButton resolves its own resource but keeps the same secondary color.
        when (buttonType) {
            is CancelButton -> CancelButtonContent()
            is CustomizedCancelButton -> CancelButtonContent(stringResource(buttonType.buttonTextResId))
            is ActiveButton -> ActiveButtonContent(stringResource(buttonType.buttonTextResId))
            is InactiveButton -> InActiveButtonContent(stringResource(buttonType.buttonTextResId))
            is AttentionButton -> AttentionButtonContent(stringResource(buttonType.buttonTextResId))
        }
    }
}

/**
 * Shows one button per provider value, filling the width so that the centered label is visible.
 */
@Composable
private fun DialogButtonPreview(@PreviewParameter(DialogButtonTypesProvider::class) type: DialogButtonType) {
    StoriesAndroidTheme {
        DialogButton(type, modifier = Modifier.fillMaxWidth())
    }
}

@Composable
private fun CancelButtonContent(cancelButtonText: String? = null, modifier: Modifier = Modifier) {
    // Null text selects the cancel string resource; either way the label is uppercased, so a
    // resource reading "Cancel" shows as "CANCEL".
    val buttonText = cancelButtonText?.uppercase() ?: stringResource(R.string.cancel_string).uppercase()
    Text(
        text = buttonText, modifier = modifier, color = StoriesTheme.colors.textSecondary, style = StoriesTheme.typography.b2
    )
}

@Composable
private fun ActiveButtonContent(buttonText: String, modifier: Modifier = Modifier) {
    Text(
        text = buttonText.uppercase(), modifier = modifier, color = StoriesTheme.colors.textPrimary, style = StoriesTheme.typography.b2
    )
}

@Composable
private fun InActiveButtonContent(buttonText: String, modifier: Modifier = Modifier) {
    // Uses the active button's primary color at half alpha, so the label reads as dimmed.
    Text(
        text = buttonText.uppercase(),
        modifier = modifier,
        color = StoriesTheme.colors.textPrimary.copy(alpha = 0.5f),
        style = StoriesTheme.typography.b2
    )
}

@Composable
private fun AttentionButtonContent(buttonText: String, modifier: Modifier = Modifier) {
    Text(
        text = buttonText.uppercase(), modifier = modifier, color = StoriesTheme.colors.appRed, style = StoriesTheme.typography.b2
    )
}

/**
 * Disables a button but keeps its label: ActiveButton(R.string.try_again) becomes
 * InactiveButton(R.string.try_again). Cancel, customized cancel and already inactive types are
 * returned unchanged.
 */
fun DialogButtonType.toInactive(): DialogButtonType {
    return when (this) {
        is ActiveButton -> InactiveButton(buttonTextResId)
        is AttentionButton -> InactiveButton(buttonTextResId)
        else -> this
    }
}
