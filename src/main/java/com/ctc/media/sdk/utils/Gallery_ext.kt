/*
 * Picks an image from a list of resized images for a target width. The width in dp is turned into
 * pixels with the current screen density, and highestRes then makes the choice.
 */
package com.ctc.media.sdk.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.ctc.media.sdk.projects.models.domain.ResizeImageItem
import com.ctc.media.sdk.projects.models.domain.highestRes

@Composable
fun List<ResizeImageItem>.chooseImage(width: Dp): ResizeImageItem? {
    val targerWidth = with(LocalDensity.current) { width.toPx() }
    return highestRes(targerWidth)
}

/**
 * Function form of the extension above; JvmName stops its JVM signature from clashing with the
 * extension's.
 */
@Composable
@JvmName("chooseImageOf")
fun chooseImage(gallery: List<ResizeImageItem>, width: Dp): ResizeImageItem? = gallery.chooseImage(width)
