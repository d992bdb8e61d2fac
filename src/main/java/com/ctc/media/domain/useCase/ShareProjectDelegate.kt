/*
 * Shares a project's title and link as plain text through the system chooser, as a default method
 * every implementer inherits.
 */
package com.ctc.media.domain.useCase

import android.app.Activity
import android.content.Context
import android.content.Intent

interface ShareProjectDelegate {
    companion object {
        private const val URI_TYPE = "text/plain"
    }

    fun shareProject(
        context: Context,
        link: String,
        title: String,
        description: String,
    ) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, "$title\n$link")
        intent.putExtra(Intent.EXTRA_SUBJECT, "$title\n$link")
        intent.type = URI_TYPE

        val sender = Intent.createChooser(intent, null)
        // NEW_TASK is added only for non-Activity contexts, which cannot start an activity without
        // it.
        if (context !is Activity) {
            sender.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(sender)
    }
}
