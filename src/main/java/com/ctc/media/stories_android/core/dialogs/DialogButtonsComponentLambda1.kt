/*
 * Holds a composable lambda that lays out a full-width DialogButtonsComponent, pairing a try-again
 * ActiveButton with the CancelButton.
 */
package com.ctc.media.stories_android.core.dialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ctc.media.stories_android.R

/**
 * The positive click handler is empty, so pressing try again has no effect.
 */
internal val dialogButtonsComponentLambda1: @Composable (() -> Unit) = {
    DialogButtonsComponent(
        modifier = Modifier.fillMaxWidth(),
        positiveButton = DialogButtonType.ActiveButton(
            buttonTextResId = R.string.try_again
        ),
        onPositiveButtonClick = { },
        negativeButton = DialogButtonType.CancelButton
    )
}
