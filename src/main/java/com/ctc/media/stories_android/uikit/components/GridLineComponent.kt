/*
 * Lays out count cells side by side in one top-aligned row, building each cell by calling
 * itemContent with its index from 0 to count - 1; a count of zero or less yields an empty row.
 */
package com.ctc.media.stories_android.uikit.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun GridLineComponent(
    count: Int,
    itemContent: @Composable (Int) -> Unit,
    modifier: Modifier = Modifier,
    horizontal: Arrangement.Horizontal = Arrangement.Start,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = horizontal,
        verticalAlignment = Alignment.Top,
    ) {
        repeat(count) {
            // Equal weight splits the row's width evenly: with count 3, each cell gets one third.
            Box(modifier = Modifier.height(IntrinsicSize.Max).weight(1f)) { itemContent(it) }
        }
    }
}
