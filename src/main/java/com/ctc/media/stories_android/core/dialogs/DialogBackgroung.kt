/*
 * Wraps caller content in a DialogFrame and stacks it in a Column from the top, aligned to the
 * start edge; the preview renders an empty instance inside the app theme.
 */
package com.ctc.media.stories_android.core.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

@Composable
fun BaseDialogComponent(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The caller's modifier is applied to the frame, not to the inner Column.
    DialogFrame(
        modifier = modifier
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Content runs with ColumnScope as receiver, so callers can use Column-only modifiers
            // such as weight.
            content()
        }
    }
}

@Composable
@Preview
private fun BaseDialogComponentPreview() {
    StoriesAndroidTheme {
        BaseDialogComponent {

        }
    }
}
