/*
 * Ktor client plugin that writes outgoing requests and received responses to the Android log under
 * the tag "Network". Requests are logged from the Send hook after proceed returns. Responses are
 * logged by a ResponseObserver that the plugin installs on the same client, so installing this
 * plugin turns on both kinds of logging.
 */
package com.ctc.media.data.core.network.plugins

import android.util.Log
import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.observer.ResponseObserver
import io.ktor.client.statement.HttpResponsePipeline
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.client.utils.EmptyContent

val StoriesLogging = createClientPlugin(
    name = "StoriesLogging"
) {
    // The call runs first, so the request is logged only after proceed returns, and a request
    // whose send throws is never logged.
    on(Send) { request ->
        val call = proceed(request)

        val logBuilder = StringBuilder()       
        logBuilder.append("--> ${request.method.value} ${request.url}").append('\n')
        // Logs the body object's toString, not its serialized bytes.
        logBuilder.append("Body : ${request.body}").append('\n')
        logBuilder.append("Headers : (${request.headers.entries().size})").append('\n')
        // Headers are built here only to read their entries for the log.
        request.headers.build().entries().forEach { (key, value) -> logBuilder.append("$key : $value").append('\n') }

        Log.i("Network", logBuilder.toString())

        call
    }

    client.responsePipeline.intercept(HttpResponsePipeline.Phases.Receive) {
        proceed()
    }

    fun logException(call: HttpClientCall) {
        call.request
        call.response
    }

    // The onResponse block runs once for each response the client receives, and each response is
    // logged as a separate entry.
    val loggingResponseObserver = ResponseObserver.prepare {
        onResponse { response ->
            val logBuilder = StringBuilder()
            logBuilder.append("<-- ${response.status.value} ${response.request.url}").append('\n')
            logBuilder.append("Response : ${response.status.description}").append('\n')
            logBuilder.append("Length : ${EmptyContent.contentLength}").append('\n')
            // Reads the whole body into memory as text, so large responses produce large log
            // entries.
            val body = response.bodyAsText()
            logBuilder.append("Body : ${body}").append('\n')
            logBuilder.append("Headers : (${response.headers.entries().size})").append('\n')
            response.headers.entries().forEach { (key, value) -> logBuilder.append("$key : $value").append('\n') }

            Log.i("Network", logBuilder.toString())

        }
    }

    // Binds the observer to the client this plugin is installed on.
    ResponseObserver.install(loggingResponseObserver, client)

}
