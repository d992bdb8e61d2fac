package com.ctc.media.sdk.viewinghistory.feature

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Every field has a default, so callers override only the parts they change.
 */
data class ViewingHistoryFeatureCustomization(
    val emptyScreenCustomization: ViewingHistoryEmptyScreenCustomization = ViewingHistoryEmptyScreenCustomization(),
    val contentCustomization: ViewingHistoryContentCustomization = ViewingHistoryContentCustomization(),
    val loader: @Composable (modifier: Modifier) -> Unit = {
        CtcProgressIndicator(modifier = it, size = 60.dp)
    }
)
