/*
 * Defines fixed color constants and the composition local that supplies the theme's color set to
 * composables. StoriesTheme.colors reads the StoriesColor from that local. When no provider sits
 * higher in the tree, every slot resolves to Color.Unspecified rather than to a concrete color.
 */
package com.ctc.media.stories_android.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Each hex literal is ordered alpha, red, green, blue, and the leading FF makes the color fully
 * opaque.
 */
val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

/**
 * These use the same opaque ARGB form as the constants above.
 */
val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)

/**
 * staticCompositionLocalOf does not track individual reads, so providing a new value recomposes
 * the whole provided subtree, not just the readers.
 */
val LocalStoriesColor: ProvidableCompositionLocal<StoriesColor> = staticCompositionLocalOf { // TODO Remove defaults ?
    // This is the fallback used when nothing provides a StoriesColor. Every field is
    // Color.Unspecified, so a missing provider yields no real colors instead of failing.
    StoriesColor(
        primaryClickable = Color.Unspecified,
        primaryClickableDark = Color.Unspecified,
        thumbnailAccent = Color.Unspecified,
        textTitle = Color.Unspecified,
        textDescription = Color.Unspecified,
        textSource = Color.Unspecified,
        textDate = Color.Unspecified,
        timebarInactiveSegment = Color.Unspecified,
        flagBackground = Color.Unspecified,
        flashForeground = Color.Unspecified,
        flashBackground = Color.Unspecified,
        textPvvNumber = Color.Unspecified,
        termsOfUseText = Color.Unspecified,
        textPositive = Color.Unspecified,
        textNegative = Color.Unspecified,
        actionsBackground = Color.Unspecified,
        actionsForeground = Color.Unspecified,
        profileFullInitialsAvatarBackground = Color.Unspecified,
        shadowGradientStart = Color.Unspecified,
        shadowGradientEnd = Color.Unspecified,
        surfaceShelfMore = Color.Unspecified,
        textPrimary = Color.Unspecified,
        viewsBlur = Color.Unspecified,
        viewsBlurStroke = Color.Unspecified,
        viewsLocked = Color.Unspecified,
        viewsLockedStroke = Color.Unspecified,
        blurPrimary = Color.Unspecified,
        strokePrimary = Color.Unspecified,
        shimmer1 = Color.Unspecified,
        shimmer2 = Color.Unspecified,
        gridCollectionLockedLabel = Color.Unspecified,
        gridCollectionLockedBadge = Color.Unspecified,
        araucana1 = Color.Unspecified,
        araucana2 = Color.Unspecified,
        langCircual1 = Color.Unspecified,
        langCircual2 = Color.Unspecified,
        langPjybrk1 = Color.Unspecified,
        langPjybrk2 = Color.Unspecified,
        langMjinwl1 = Color.Unspecified,
        langMjinwl2 = Color.Unspecified,
        langSladnp1 = Color.Unspecified,
        langSladnp2 = Color.Unspecified,
        langToingb1 = Color.Unspecified,
        langToingb2 = Color.Unspecified,
        langFplkmx1 = Color.Unspecified,
        langFplkmx2 = Color.Unspecified,
        langVizkey1 = Color.Unspecified,
        langVizkey2 = Color.Unspecified,
        langBjokal1 = Color.Unspecified,
        langBjokal2 = Color.Unspecified,
    )
}
