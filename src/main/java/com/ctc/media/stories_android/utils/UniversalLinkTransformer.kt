/*
 * Rewrites a link as a stories-scheme URI, dropping its original scheme and host. The first path
 * segment becomes the authority, later segments form the path, and query parameters are copied. A
 * query name that appears more than once keeps only its first value.
 */
package com.ctc.media.stories_android.utils

import android.net.Uri

object UniversalLinkTransformer {
    fun transformULinkToDLink(uLink: Uri): Uri {
        val segments = uLink.pathSegments

        val builder = Uri.Builder()
            .scheme("stories")

        segments.firstOrNull()?.let { host ->
            builder.authority(host)
        }

        segments.drop(1).forEach {
            builder.appendPath(it)
        }

        uLink.queryParameterNames.forEach { name ->
            builder.appendQueryParameter(name, uLink.getQueryParameter(name))
        }

        return builder.build()
    }
}
