/*
 * Declares how the ad SDK loads ad documents and fires tracking requests. touchTask blocks while
 * it sends one GET, so a caller runs it off the main thread. It rewrites the scheme first when
 * asked to.
 */
package ru.lorveren.ctc_android_adsdk.network

import android.net.Uri
import java.net.HttpURLConnection
import java.net.URL

/** Loads ad documents and hits tracking URLs. */
internal interface NetworkManager {
    suspend fun getData(urlStr: String, forceHttps: Boolean): String

    /** Requests [uri] in the background, for its effect at the server only. */
    fun touch(uri: Uri, forceHttps: Boolean)
}

internal fun toHttpsScheme(url: String): String =
    if (url.startsWith("http://")) "https://" + url.removePrefix("http://") else url

/** Requests a tracking URL; a failure is only logged, as a pixel's answer changes nothing. */
internal fun touchTask(forceHttps: Boolean, uri: Uri) {
    val url = uri.toString().let { if (forceHttps) toHttpsScheme(it) else it }
    runCatching {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            // Reading the status code is what sends the request, and the body is never read.
            connection.responseCode
        } finally {
            connection.disconnect()
        }
    }.onFailure { android.util.Log.w("AdSdk", "Tracking request to $url failed: $it") }
}
