/*
 * IOException that carries the HTTP status code and URL of a failed ad request.
 */
package ru.lorveren.ctc_android_adsdk.network

import java.io.IOException

internal class AdHttpStatusException(
    val statusCode: Int,
    val url: String,
    cause: Throwable,
) : IOException("HTTP $statusCode for $url", cause)
