/*
 * Draws a read-only checkbox by showing one of two bordered drawables, picked by the checked flag.
 * The caller owns the state and any click handling, because nothing here reacts to input. The
 * caller's modifier sets the box's size, and the chosen image fills that box.
 */
package com.ctc.media.stories_android.uikit.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.R

@Composable
fun StoriesCheckBoxV2(
    checked: Boolean,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Only one image is ever composed, so switching the flag swaps the painter rather than
        // layering two images.
        if (checked) {
            Image(
                painter = painterResource(id = R.drawable.ic_bordered_checkbox_checked),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        } else {
            Image(
                painter = painterResource(id = R.drawable.ic_bordered_checkbox_unchecked),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

@Preview
@Composable
private fun StoriesCheckBoxPreview() {
    // The preview passes a 24 dp size, which gives the filling image a fixed square to draw in.
    StoriesCheckBoxV2(
        checked = true,
        modifier = Modifier.size(24.dp)
    )
}
