/*
 * Serializable dialog title as a string resource id plus format arguments; each subclass forwards
 * its own fields to the base properties.
 */
package com.ctc.media.stories_android.core.dialogs

import kotlinx.serialization.Serializable

@Serializable
sealed class DialogTitle(
    val titleTextResId: Int,
    val titleArgs: List<String> = emptyList()
) {
    /**
     * Base titleArgs always stay empty here.
     */
    @Serializable
    data class AttentionTitle(
        val textResId: Int
    ) : DialogTitle(
        textResId
    )

    @Serializable
    data class PlainTitle(
        val textResId: Int,
        val args: List<String> = emptyList()
    ): DialogTitle(
        textResId,
        args
    )
}
