/*
 * Holds a composable block, run in a ColumnScope, that draws an empty Box as wide as the column
 * and 333 dp tall.
 */
package com.ctc.media.stories_android.core.dialogs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Because its receiver is ColumnScope, it can be passed as column content, which is how
 * dialogBackgroungLambda2 uses it.
 */
internal val dialogBackgroungLambda1: @Composable (ColumnScope.() -> Unit) = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(333.dp)
    )
}
