/*
 * Shows ServerChangeComponent in the Compose preview at full width with a fixed "Stage" label,
 * without needing the view model.
 */
package com.ctc.media.stories_android.features.devmenu.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun ServerChangeComponentPreview() {
    ServerChangeComponent(
        currentServer = "Stage",
        modifier = Modifier.fillMaxWidth()
    )
}
