/*
 * Builds deep-link strings with the stories scheme; the caller's lambda adds host, path or query
 * before rendering.
 */
package com.ctc.media.domain

import android.net.Uri

class DeeplinkFactory : LinkFactory {

    override fun createLink(builder: (Uri.Builder) -> Uri.Builder): String =
        Uri.Builder()
            .scheme("stories")
            .let(builder)
            .build()
            .toString()

    companion object {
        const val TAG = "DeeplinkFactory"
    }
}
