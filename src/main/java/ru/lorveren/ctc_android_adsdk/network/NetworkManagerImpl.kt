/*
 * Fetches a URL over HttpURLConnection and returns the body as text, turning HTTP error statuses
 * into AdHttpStatusException. touch starts a request in the background without waiting for it.
 */
package ru.lorveren.ctc_android_adsdk.network

import android.net.Uri
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal object NetworkManagerImpl : NetworkManager {
    override suspend fun getData(urlStr: String, forceHttps: Boolean): String {
        val url = if (forceHttps) toHttpsScheme(urlStr) else urlStr
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            return connection.inputStream.bufferedReader().readText()
        } catch (cause: IOException) {
            // HTTP error responses (>= 400) are reported with their status code
            val statusCode = runCatching { connection.responseCode }.getOrNull()
            throw statusCode?.takeIf { it >= 400 }
                ?.let { AdHttpStatusException(it, url, cause) }
                ?: cause
        } finally {
            // Runs after a success and after every failure path, so the connection is always
            // released.
            connection.disconnect()
        }
    }

    override fun touch(uri: Uri, forceHttps: Boolean) {
        if (Uri.EMPTY != uri) {
            // Launched on GlobalScope, so touch returns at once and no caller waits for the
            // request or sees its result.
            GlobalScope.launch { touchTask(forceHttps, uri) }
        }
    }
}
