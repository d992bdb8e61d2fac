/*
 * Shows the skip label on an OverlayPlate when showPlate is true, and otherwise an empty Box as
 * wide as that label, so the space next to it does not shift when the plate toggles.
 */
package com.ctc.media.stories_android.features.advert.overlay.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.rememberTextMeasurer
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
fun SkipOverlayPlate(showPlate: Boolean, modifier: Modifier = Modifier) {
    val tm = rememberTextMeasurer()
    val density = LocalDensity.current
    val skip = stringResource(R.string.skip)
    // The text is measured on every composition, even while the plate is shown, in the same h2
    // style that OverlayPlate uses, and the pixel width is turned into dp through the current
    // density.
    val width = density.run { tm.measure(skip, StoriesTheme.typography.h2).size.width.toDp() }

    if (showPlate) {
        OverlayPlate(skip, modifier)
    } else {
        // Empty box keeps the space of the skip text while the plate is hidden
        Box(modifier = modifier.width(width))
    }
}
