package com.ctc.media.stories_android.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Defines UI style for all Stories components, including Typography and Colors.
 *
 * Is only a container with static properties with actual definitions deferred to [LocalStoriesTypography] and [LocalStoriesColor].
 */
object StoriesTheme {
    /**
     * Read-only getters over composition locals, so callers pick up whatever values the nearest
     * provider supplies.
     */
    val typography: StoriesTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalStoriesTypography.current

    /**
     * Backed by a static composition local, so changing the provided value recomposes the whole
     * subtree under the provider.
     */
    val colors: StoriesColor
        @Composable
        @ReadOnlyComposable
        get() = LocalStoriesColor.current
}
