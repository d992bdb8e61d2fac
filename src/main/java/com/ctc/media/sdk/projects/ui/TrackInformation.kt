/*
 * Holds one language track, such as those listed in SubtitleState, and whether it is selected.
 */
package com.ctc.media.sdk.projects.ui

import kotlinx.serialization.Serializable

/**
 * The kotlinx.serialization plugin generates a serializer for this class.
 */
@Serializable
public data class TrackInformation(
    val languageIso: String,
    val languageName: String,
    val isSelected: Boolean,
)
