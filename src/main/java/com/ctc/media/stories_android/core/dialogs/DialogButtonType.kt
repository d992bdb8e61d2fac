/*
 * Defines a closed, serializable set of dialog button variants; four carry an Int buttonTextResId,
 * while CancelButton carries no data.
 */
package com.ctc.media.stories_android.core.dialogs

import kotlinx.serialization.Serializable

@Serializable
sealed class DialogButtonType {
    @Serializable
    data class ActiveButton(
        val buttonTextResId: Int,
    ) : DialogButtonType()

    @Serializable
    data class AttentionButton(
        val buttonTextResId: Int,
    ) : DialogButtonType()

    @Serializable
    data class InactiveButton(
        val buttonTextResId: Int,
    ) : DialogButtonType()

    /**
     * As a data object it has a single instance and takes no per-button text.
     */
    @Serializable
    data object CancelButton : DialogButtonType()

    @Serializable
    data class CustomizedCancelButton(
        val buttonTextResId: Int,
    ) : DialogButtonType()
}
