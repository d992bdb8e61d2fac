package com.ctc.media.stories_android.core.navigation

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable

/* Default drag handle (ModalBottomSheetLayout.kt:25) */
internal val modalLambda1: @Composable () -> Unit = {
    BottomSheetDefaults.DragHandle()
}
