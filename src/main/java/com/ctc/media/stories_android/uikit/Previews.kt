package com.ctc.media.stories_android.uikit

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/** A screen previewed on a phone and on a tablet. */
@Preview(name = "phone", device = "spec:width=411dp,height=891dp")
@Preview(name = "tablet", device = "spec:width=1280dp,height=800dp,dpi=240")
annotation class DevicePreviews

/** A component previewed in the light and the dark theme. */
@Preview(name = "light", showBackground = true)
@Preview(name = "dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class ThemePreview

/** A component previewed on its own, with a background. */
@Preview(showBackground = true)
annotation class PreviewDefault

/** A screen previewed on both devices and in both themes. */
@DevicePreviews
@ThemePreview
annotation class PreviewCombined
