/*
 * Holds a composable block, run in a BoxScope, that draws an empty Box filling the width and 333
 * dp tall.
 */
package com.ctc.media.stories_android.core.dialogs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * It has the same size as dialogBackgroungLambda1 but takes a BoxScope receiver, so it fits slots
 * that expect box content.
 */
internal val dialogFrameLambda1: @Composable (BoxScope.() -> Unit) = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(333.dp)
    )
}
