/*
 * Sends the SDK's API operations over Ktor and decodes the answers with a shared JSON setup. A
 * request first runs the registered barriers, then sends the operation through a PreparedRequest
 * and validates the raw answer. If sending or validation fails, it falls back on the recoveries;
 * it then decodes the body and notifies the success listeners. Middlewares are run in the order
 * they were added and stay for the client's lifetime. Every failure reaches the caller as a failed
 * Result holding a StoriesOperationException.
 */
package com.ctc.media.sdk.network

import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesOperationException
import com.ctc.media.sdk.network.resources.StoriesRawResponse
import com.ctc.media.sdk.network.resources.StoriesResponse
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/** The JSON of the SDK's requests and answers. */
internal val storiesJson = Json {
    // Fields the server sends that the models lack are skipped instead of failing the decode.
    ignoreUnknownKeys = true
    // Null properties are left out of encoded bodies, and missing nullable fields decode as null.
    explicitNulls = false
    isLenient = true
    // Properties at their default value are still written, so every field is sent.
    encodeDefaults = true
}

/**
 * A request ready to be sent, as the middlewares see it: [fire] sends it (again), with headers
 * worked out anew. [bodyFactory] overrides the body; when it gives null the operation's own
 * resource is serialized.
 */
data class PreparedRequest(
    val info: RequestInfo,
    val queryParameters: Map<String, Any?>,
    val headers: Map<String, String>,
    val bodyFactory: () -> String?,
    private val send: suspend (PreparedRequest) -> StoriesRawResponse,
) {
    /**
     * send is the client's own send, so each fire works out the middleware headers again. A
     * recovery can fire the same request, or a copy with other headers or body, to retry it.
     */
    suspend fun fire(): StoriesRawResponse = send(this)
}

/**
 * The SDK's [StoriesNetwork] on Ktor: each operation's path is resolved against [baseUrl], its
 * query, headers (its own and the middlewares') and JSON body are set, and the answer goes through
 * the middlewares before the operation's decoder reads it. Paths with "private" need the user's
 * authorization; the header middlewares are told so.
 */
class StoriesNetworkClient(
    private val baseUrl: () -> String,
    private val client: HttpClient = HttpClient(OkHttp) { expectSuccess = false },
) : StoriesNetwork {

    private class Middlewares : Middleware {
        /**
         * Copy-on-write lists let middlewares be added while requests iterate over them; each loop
         * works on a snapshot.
         */
        val barriers = CopyOnWriteArrayList<suspend (RequestInfo) -> Unit>()
        /**
         * Each header block receives the response decoder and whether the path needs
         * authorization.
         */
        val headers = CopyOnWriteArrayList<suspend (KSerializer<*>, Boolean) -> Map<String, String>>()
        val validators = CopyOnWriteArrayList<(StoriesRawResponse) -> Unit>()
        val recoveries = CopyOnWriteArrayList<suspend (PreparedRequest, Throwable) -> StoriesRawResponse>()
        val successes = CopyOnWriteArrayList<(StoriesResponse<*>) -> Unit>()

        override fun requestBarrier(block: suspend (RequestInfo) -> Unit) {
            barriers += block
        }

        override fun headers(block: suspend (KSerializer<*>, Boolean) -> Map<String, String>) {
            headers += block
        }

        override fun validateResponse(block: (StoriesRawResponse) -> Unit) {
            validators += block
        }

        override fun recover(block: suspend (PreparedRequest, Throwable) -> StoriesRawResponse) {
            recoveries += block
        }

        override fun success(block: (StoriesResponse<*>) -> Unit) {
            successes += block
        }
    }

    private val middlewares = Middlewares()

    // Runs the block once on the shared registry; whatever it registers applies to every later
    // request.
    override fun addMiddleware(block: Middleware.() -> Unit) = middlewares.block()

    @Suppress("UNCHECKED_CAST")
    override suspend fun <RequestType, ResponseType : Any> request(
        operation: StoriesOperation<RequestType, ResponseType>,
        context: StackTraceElement?,
    ): Result<StoriesResponse<ResponseType>> {
        val info = RequestInfo(operation.method, operation.path)
        val decoder = operation.responseDecoder()
        // The body is encoded on every send, and only when the operation has a resource to send.
        val body: () -> String? = {
            operation.resourceForSend?.let { storiesJson.encodeToString(operation.requestEncoder(), it) }
        }
        // Keeps the last raw answer so a later failure can carry it in the exception.
        var rawResponse: StoriesRawResponse? = null
        return runCatching {
            // A barrier that throws stops the request before anything is sent, and its error is
            // wrapped like any other.
            middlewares.barriers.forEach { it(info) }
            // bodyFactory always gives null here, so sends use the operation's own resource unless
            // a recovery copies the request with another factory.
            val prepared = PreparedRequest(
                info = info,
                queryParameters = operation.queryParameters.orEmpty(),
                headers = operation.headers.orEmpty(),
                bodyFactory = { null },
                send = { request -> send(request, decoder, body) },
            )
            val response = try {
                // The raw answer is stored before validation. If validation fails and no recovery
                // answers, the exception still carries the rejected answer.
                prepared.fire().also { rawResponse = it; validate(it) }
            } catch (error: Throwable) {
                // Transport errors and validator errors both go to the recoveries.
                recover(prepared, error)
            }
            rawResponse = response
            // A decode failure also ends in the exception, with the final raw answer attached.
            val value = decode(decoder, response) as ResponseType
            StoriesResponse(value as Any, response) as StoriesResponse<ResponseType>
        }.onSuccess { response ->
            middlewares.successes.forEach { it(response as StoriesResponse<*>) }
        }.recoverCatching { error ->
            throw if (error is StoriesOperationException) error else StoriesOperationException(error, rawResponse)
        }
    }

    private fun validate(response: StoriesRawResponse) = middlewares.validators.forEach { it(response) }

    /** The first recovery that answers wins; each answer is validated like a first one. */
    private suspend fun recover(request: PreparedRequest, error: Throwable): StoriesRawResponse {
        var lastError = error
        // Each recovery receives the latest error: either the original one, or the one thrown by
        // the previous recovery or its validation. With no recoveries, the original error is
        // thrown unchanged.
        for (recovery in middlewares.recoveries) {
            try {
                return recovery(request, lastError).also(::validate)
            } catch (next: Throwable) {
                lastError = next
            }
        }
        throw lastError
    }

    private suspend fun send(request: PreparedRequest, decoder: KSerializer<*>, body: () -> String?): StoriesRawResponse {
        // Any path containing private anywhere counts, e.g. /api/private/likes.
        val authorizationRequired = request.info.path.contains("private")
        // Later header blocks override earlier ones with the same name, and the operation's own
        // headers override them all below.
        val extraHeaders = middlewares.headers.fold(emptyMap<String, String>()) { all, block ->
            all + block(decoder, authorizationRequired)
        }
        val response: HttpResponse = client.request {
            method = request.info.method
            // The base loses its trailing slash and the path loses its leading slash and a leading
            // api/. So a base ending in /api/ plus the path /api/private/feed gives the base's
            // /api/ followed by private/feed, without doubling api.
            url.takeFrom(baseUrl().trimEnd('/') + "/" + request.info.path.trimStart('/').removePrefix("api/"))
            // Query parameters whose value is null are left out.
            request.queryParameters.forEach { (name, value) -> if (value != null) parameter(name, value) }
            (extraHeaders + request.headers).forEach { (name, value) -> header(name, value) }
            (request.bodyFactory() ?: body())?.let {
                // The JSON content type is set only when there is a body to send.
                contentType(ContentType.Application.Json)
                setBody(it)
            }
        }
        // With the default client, expectSuccess is off, so non-success statuses arrive here as
        // answers rather than exceptions, and the validators judge them.
        return response.asStories()
    }

    private fun decode(decoder: KSerializer<*>, response: StoriesRawResponse): Any? {
        // Operations typed with Unit never have their body parsed, so an empty answer is fine for
        // them.
        if (decoder.descriptor.serialName == "kotlin.Unit") return Unit
        return storiesJson.decodeFromString(decoder, response.body.decodeToString())
    }
}
