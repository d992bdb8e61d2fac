/*
 * Holds a composable lambda showing DialogConfirmActionComponent already checked, 244 dp wide,
 * with a fixed English agreement sentence.
 */
package com.ctc.media.stories_android.core.dialogs

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * onClick is empty and checked is the literal true, so the box stays checked whatever is tapped.
 */
internal val dialogConfirmActionComponentLambda1: @Composable (() -> Unit) = {
    DialogConfirmActionComponent(
        checked = true,
        onClick = { },
        modifier = Modifier.width(244.dp),
        description = "I have read and agree to the above content",
    )
}
