/*
 * Wraps a Material3 icon toggle button around a 16 dp StoriesCheckBox that shows the caller's
 * isChecked value.
 */
package com.ctc.media.stories_android.uikit.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconToggleButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun StoriesToggle(
    isChecked: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChange: () -> Unit
) {
    IconToggleButton(
        checked = isChecked,
        onCheckedChange = {
            onCheckedChange()
        },
        modifier = modifier
    ) {
        StoriesCheckBox(isChecked = isChecked, modifier = Modifier.size(16.dp))
    }
}
