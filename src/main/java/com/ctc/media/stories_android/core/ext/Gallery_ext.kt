/*
 * Converts the target width from dp to pixels with the current density, then lets highestRes pick
 * an image from the list by that pixel size.
 */
package com.ctc.media.stories_android.core.ext

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

import com.ctc.media.domain.core.models.highestRes
import com.ctc.media.sdk.projects.models.domain.ResizeImageItem

@Composable
fun List<ResizeImageItem>.chooseImage(imageWidth: Dp): ResizeImageItem? {
    val imageSize = with(LocalDensity.current) { imageWidth.toPx() }
    return highestRes(imageSize)
}
