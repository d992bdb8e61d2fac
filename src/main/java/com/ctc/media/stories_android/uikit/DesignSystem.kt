/*
 * Builds a StoriesDesignSystem from the current Configuration and exposes layout helpers that read
 * it. On tablets the width modifiers give content a fixed width, and on phones they let it fill
 * the available width.
 */
package com.ctc.media.stories_android.uikit

import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.R

/**
 * Uses the smallest screen width, so rotating the device does not change whether the layout counts
 * as a tablet. Only isLandscape follows the orientation.
 */
val Configuration.designSystem: StoriesDesignSystem
    @Composable
    get() {
        return StoriesDesignSystem(
            screenWidth = smallestScreenWidthDp,
            isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE,
        )
    }

val designSystem: StoriesDesignSystem
    @Composable
    get() {
        return LocalConfiguration.current.designSystem
    }

/**
 * On an 800dp tablet the grid has 12 columns of 56dp, so 8 columns plus seven 8dp gaps give 504dp.
 */
val profileContentWidthModifier: Modifier
    @Composable
    get() = if (designSystem.isTablet) Modifier.width(
        width = designSystem.widthFromColumnCount(columnsCount = 8).dp,
    ) else Modifier.fillMaxWidth()

val appBlockingFrameWidthModifier: Modifier
    @Composable
    get() = if (designSystem.isTablet) Modifier.width(328.dp) else Modifier.fillMaxWidth()

/** Icons the design system shares between screens. */
object DesignSystemImages {
    val back = R.drawable.ic_arrow_back
}

val designSystemImages: DesignSystemImages
    get() = DesignSystemImages
