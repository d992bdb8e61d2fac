/*
 * Shows a checked or unchecked drawable, picked by isChecked, stretched to fill whatever size the
 * caller's modifier gives the box. The box has no size of its own, so callers must size it, as the
 * preview does with 24 dp.
 */
package com.ctc.media.stories_android.uikit.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.R
import kotlin.DeprecationLevel
import kotlin.ReplaceWith

@Deprecated(
    level = DeprecationLevel.WARNING,
    message = "Must be deleted after redesign",
    replaceWith = ReplaceWith(expression = "StoriesCheckBoxV2(isChecked, modifier)")
)
@Composable
fun StoriesCheckBox(isChecked: Boolean, modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        // Both images pass a null contentDescription, so screen readers get no label from this
        // component.
        if (isChecked) {
            Image(
                painter = painterResource(R.drawable.ic_checked),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        } else {
            Image(
                painter = painterResource(R.drawable.ic_unchecked),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * Renders only the checked state, at 24 dp.
 */
@Preview
@Composable
private fun StoriesCheckBoxPreview() {
    StoriesCheckBox(
        isChecked = true, modifier = Modifier.size(24.dp)
    )
}
