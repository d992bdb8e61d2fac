/*
 * Hands a language confirmation prompt to the host, which decides whether to invoke onConfirm.
 */
package com.ctc.media.sdk.subtitles.feature

interface SubtitleListRouter {
    fun presentConfirmationDialog(
        language: String,
        onConfirm: () -> Unit,
    )

    companion object {
        // Shows nothing and never calls onConfirm.
        val DEFAULT = object : SubtitleListRouter {
            override fun presentConfirmationDialog(
                language: String,
                onConfirm: () -> Unit,
            ) = Unit
        }
    }
}
