/*
 * Contract for turning a relative Uri.Builder recipe into a finished link string.
 */
package com.ctc.media.domain

import android.net.Uri

interface LinkFactory {

    fun createLink(builder: Uri.Builder.() -> Uri.Builder): String

}
