/*
 * Declares the contract for running typed stories operations: middleware is configured through a
 * builder block, and each request returns its response or failure as a Result.
 */
package com.ctc.media.sdk.network

import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse
import kotlin.Result

public interface StoriesNetwork {

    public fun addMiddleware(block: Middleware.() -> Unit)

    /**
     * By default, context is frame 1 of a new Throwable's stack trace, or null if the trace is
     * shorter.
     */
    public suspend fun <RequestType, ResponseType : Any> request(
        operation: StoriesOperation<RequestType, ResponseType>,
        context: StackTraceElement? = Throwable().stackTrace.getOrNull(1)
    ): Result<StoriesResponse<ResponseType>>
}
