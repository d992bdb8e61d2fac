/*
 * Shows a heading: the title text, in the theme's primary text color and h1 typography, sits at
 * the start of a row 28dp high and is centered vertically within it.
 */
package com.ctc.media.stories_android.blocks.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
fun TitleComponent(
    title: String,
    modifier: Modifier = Modifier
){
    // The fixed height is chained onto the caller's modifier instead of replacing it, so the
    // caller's other settings still apply.
    Row(
        modifier = modifier.height(28.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = StoriesTheme.colors.textPrimary,
            style = StoriesTheme.typography.headers_h1
        )
    }
}
