/*
 * A banner background is either one solid Compose color or a gradient described by a BrushSpec.
 */
package com.ctc.media.sdk.core.ui

import androidx.compose.ui.graphics.Color

sealed interface BannerBackground {
    data class Solid(val color: Color) : BannerBackground
    data class Gradient(val brush: BrushSpec) : BannerBackground
}
