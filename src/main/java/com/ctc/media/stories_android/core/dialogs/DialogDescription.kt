/*
 * Serializable sealed dialog descriptions; each subtype forwards textResId into the shared
 * descriptionTextResId.
 */
package com.ctc.media.stories_android.core.dialogs

import kotlinx.serialization.Serializable

@Serializable
sealed class DialogDescription(val descriptionTextResId: Int) {

    @Serializable
    data class PlainDescription(
        val textResId: Int
    ) : DialogDescription(textResId)

    /**
     * Same fields as PlainDescription; only the subtype distinguishes them.
     */
    @Serializable
    data class AttentionDescription(
        val textResId: Int
    ) : DialogDescription(textResId)

}
