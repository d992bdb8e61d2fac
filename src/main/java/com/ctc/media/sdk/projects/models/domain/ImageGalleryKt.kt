/*
 * Ranks ResizeImageItem lists by pixel area, which is width times height, and picks variants whose
 * width fits under a cap.
 */
@file:JvmName("ImageGalleryKt")

package com.ctc.media.sdk.projects.models.domain

import kotlin.math.abs

fun ResizeImageItem.resolution() = size.width * size.height

/**
 * Throws NoSuchElementException on an empty list, unlike the null-returning pickers below.
 */
fun List<ResizeImageItem>.lowestRes() = minBy { it.resolution() }

fun List<ResizeImageItem>.sortedByRes() = sortedBy { it.resolution() }

/**
 * Sorting by area and then filtering by width makes the last item the largest one that fits. For
 * example, 300x200, 600x400 and 900x600 with a cap of 700 give 600x400, and the result is null
 * when nothing fits.
 */
fun List<ResizeImageItem>.highestRes(withMaxWidth: Float) = sortedByRes()
    .limit(withMaxWidth)
    .lastOrNull()

fun List<ResizeImageItem>.limit(maxWidth: Float) =
    filter { it.size.width <= maxWidth }

// Largest resize within the width limit whose aspect ratio is within 0.1 of the target
fun List<ResizeImageItem>.highestResWithAspectRatio(withMaxWidth: Float, targetAspectRatio: Float = 0.7f) =
    this
        .filter { it.size.width <= withMaxWidth }
        .filter { abs(it.size.aspectRatio - targetAspectRatio) <= 0.1f }
        .maxByOrNull { it.resolution() }
