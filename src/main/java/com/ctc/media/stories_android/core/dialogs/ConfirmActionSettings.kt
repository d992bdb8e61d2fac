/*
 * Serializable data class pairing an integer description id with a checked flag that defaults to
 * false.
 */
package com.ctc.media.stories_android.core.dialogs

import kotlinx.serialization.Serializable

@Serializable
data class ConfirmActionSettings(
    val confirmDescriptionResId: Int,
    val isChecked: Boolean = false,
)
