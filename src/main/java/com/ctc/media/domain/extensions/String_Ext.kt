/*
 * Builds and parses project deep links: an id string becomes a stories URI, which the other two
 * extensions recognise by host and read back.
 */
package com.ctc.media.domain.extensions

import android.net.Uri

private const val PROJECT = "project"
private const val PROJECT_ID = "projectId"

val String.projectDeeplink: String
    get() = "stories://$PROJECT?$PROJECT_ID=${this}"

val String.isProject: Boolean
    get() {
        val uri = Uri.parse(this)
        return uri?.host == PROJECT
    }

val String.projectId: Int?
    get() {
        // Returns null when the parameter is absent, but toInt throws NumberFormatException for a
        // non-numeric value.
        return Uri.parse(this).getQueryParameter(PROJECT_ID)?.toInt()
    }
