/*
 * Describes one request to StoriesNetwork as a value: HTTP method, path, optional query
 * parameters, headers, body and serializer factories. run passes the whole operation and a caller
 * stack frame to origin.request, which returns the Result.
 */
package com.ctc.media.sdk.network.resources

import com.ctc.media.sdk.network.StoriesNetwork
import io.ktor.http.HttpMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer

class StoriesOperation<RequestType, ResponseType: Any>(
	val origin: StoriesNetwork,
	val method: HttpMethod,
	val path: String,
	val queryParameters: Map<String, Any?>? = null,
	val headers: Map<String, String>? = null,
	val resourceForSend: RequestType? = null,
	val requestEncoder: () -> KSerializer<RequestType> = { TODO() },
	val responseDecoder: () -> KSerializer<ResponseType> = { TODO() },
) {
	// By default the caller's stack frame is passed on with the request.
	suspend fun run(
		context: StackTraceElement? = Throwable().stackTrace.getOrNull(index = 1),
	): Result<StoriesResponse<ResponseType>> {
		// The request runs on Dispatchers.IO, whatever dispatcher the caller is on.
		return withContext(Dispatchers.IO) {
			origin.request(this@StoriesOperation, context)
		}
	}
}
