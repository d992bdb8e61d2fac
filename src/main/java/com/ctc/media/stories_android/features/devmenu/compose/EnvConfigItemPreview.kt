/*
 * Renders EnvConfigItem in the Compose preview with a selected STAGE config, a click handler that
 * does nothing and full width. This lets the item be checked without the view model or real
 * environment data.
 */
package com.ctc.media.stories_android.features.devmenu.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.ctc.media.domain.features.environment.models.EnvName
import com.ctc.media.domain.features.environment.models.EnvironmentConfig

@Preview
@Composable
fun EnvConfigItemPreview() {
    val config = EnvironmentConfig(
        name = EnvName.STAGE,
        baseUrl = "",
        pixusUrl = "",
        authSalt = "",
        shareSalt = ""
    )
    EnvConfigItem(
        env = config,
        selected = true,
        onClick = {},
        modifier = Modifier.fillMaxWidth()
    )
}
