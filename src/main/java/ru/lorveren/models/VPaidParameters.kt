/*
 * Carries width, height, bitrate, view mode and creative data as one value, with creative data
 * defaulting to an empty string.
 */
package ru.lorveren.models

data class VPaidParameters(val width: Int, val height: Int, val bitrate: Double, val vpaidViewMode: VPaidViewMode, val creativeData: String = "")
