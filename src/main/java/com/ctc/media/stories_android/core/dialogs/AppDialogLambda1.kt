/*
 * Holds a composable lambda that draws AppDialogContent with the notification permission settings
 * at a fixed width of 276 dp.
 */
package com.ctc.media.stories_android.core.dialogs

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The positive button handler is empty, so tapping it does nothing.
 */
internal val appDialogLambda1: @Composable (() -> Unit) = {
    AppDialogContent(
        dialogSettings = DialogSettings.notificationPermissionDialog,
        onPositiveButtonClick = { },
        modifier = Modifier.width(276.dp)
    )
}
