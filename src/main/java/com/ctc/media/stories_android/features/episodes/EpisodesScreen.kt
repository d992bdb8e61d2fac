/*
 * Draws the selected-season highlight that is passed to SeasonsViewCustomization: an empty box
 * filled with white10 and outlined by greyBorder.
 */
package com.ctc.media.stories_android.features.episodes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.core.composable.modifiers.border.greyBorder
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
fun SelectableSeasonBox(modifier: Modifier) {
    // The fill and the border share one shape, so both get the same 20dp corners.
    val shape = RoundedCornerShape(20.dp)
    Box(
        modifier
            .background(StoriesTheme.colors.white10, shape)
            .greyBorder(shape)
    )
}
