/*
 * Groups the screen's customizations. The empty-screen and content customizations default to new
 * instances, and the loader is a composable slot that by default shows a 60 dp progress indicator
 * using the modifier it is given.
 */
package com.ctc.media.sdk.viewinghistory.feature

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.ProgressIndicator

data class ViewingHistoryFeatureCustomization(
    val emptyScreenCustomization: ViewingHistoryEmptyScreenCustomization = ViewingHistoryEmptyScreenCustomization(),
    val contentCustomization: ViewingHistoryContentCustomization = ViewingHistoryContentCustomization(),
    val loader: @Composable (modifier: Modifier) -> Unit = {
        ProgressIndicator(modifier = it.size(60.dp))
    }
)
