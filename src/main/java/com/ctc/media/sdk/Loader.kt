/*
 * Draws a blocking loading spinner. ProgressIndicator wraps a classic Android ProgressBar in a
 * black circular Compose box. LoaderDialog shows that indicator inside a dialog the user cannot
 * dismiss.
 */
package com.ctc.media.sdk

import android.widget.ProgressBar
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat

@Composable
fun ProgressIndicator(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .background(Color.Black, CircleShape)
            .padding(8.dp),
        contentAlignment = Alignment.Center
    ) {
        // AndroidView runs its factory only when the view is created, so indeterminate mode and
        // the spinner drawable are set once, not on each recomposition.
        AndroidView(
            factory = { context -> ProgressBar(context).apply {
                isIndeterminate = true
                indeterminateDrawable =
                    ContextCompat.getDrawable(context, R.drawable.ic_spinner)
            } },
        )
    }
}

@Composable
fun LoaderDialog(
    modifier: Modifier = Modifier.fillMaxSize(),
) {
    // onDismissRequest is empty and back-press and outside-tap dismissal are off, so the dialog
    // stays until the caller stops composing it; usePlatformDefaultWidth = false lets the content
    // size itself.
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        ),
    ) {
        ProgressIndicator()
    }
}
