/*
 * Renders BaseDialogComponent with an unchanged Modifier and uses the empty 333 dp block from
 * dialogBackgroungLambda1 as its content.
 */
package com.ctc.media.stories_android.core.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val dialogBackgroungLambda2: @Composable (() -> Unit) = {
    BaseDialogComponent(
        modifier = Modifier,
        content = dialogBackgroungLambda1
    )
}
