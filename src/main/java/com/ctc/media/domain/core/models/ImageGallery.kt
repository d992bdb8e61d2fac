/*
 * Ranks ResizeImageItem candidates by pixel count, width times height, to pick the smallest one or
 * the largest one within a width cap.
 */
package com.ctc.media.domain.core.models

import com.ctc.media.sdk.projects.models.domain.ResizeImageItem
import kotlin.math.abs

fun ResizeImageItem.resolution(): Int =
    size.width * size.height

fun List<ResizeImageItem>.lowestRes(): ResizeImageItem =
    minBy { it.resolution() }

/**
 * Returns null when no item fits the cap.
 */
fun List<ResizeImageItem>.highestRes(withMaxWidth: Float): ResizeImageItem? =
    sortedByRes()
        .limit(withMaxWidth)
        .lastOrNull()

fun List<ResizeImageItem>.sortedByRes(): List<ResizeImageItem> =
    sortedBy { it.resolution() }

fun List<ResizeImageItem>.limit(
    maxWidth: Float,
): List<ResizeImageItem> =
    filter { it.size.width <= maxWidth }


/**
 * With the default 0.7, only aspect ratios within about 0.6 to 0.8 pass; among equal resolutions
 * the first one is kept.
 */
fun List<ResizeImageItem>.highestResWithAspectRatio(
    withMaxWidth: Float,
    targetAspectRatio: Float = 0.7f
): ResizeImageItem? =
    this
        .filter { it.size.width <= withMaxWidth }
        .filter { abs(it.size.aspectRatio - targetAspectRatio) <= 0.1f }
        .maxByOrNull { it.resolution() }
