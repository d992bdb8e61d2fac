/*
 * Runs a suspending request up to a fixed number of times with a constant pause after each
 * failure, and rethrows the last error once attempts run out.
 */
package com.ctc.media.sdk.utils

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

public class RequestRetryer private constructor(
    public val delay: Duration,
    private val attempts: Int,
) {
    public companion object {
        /**
         * Ten attempts two seconds apart give nine pauses, so a request that keeps failing waits
         * about eighteen seconds in total besides its own call time.
         */
        public fun default(): RequestRetryer = RequestRetryer(2.toDuration(DurationUnit.SECONDS), 10)
    }

    public suspend fun <T> tryRequest(block: suspend () -> T): T {
        var lastError: Throwable? = null
        repeat(attempts) { attempt ->
            runCatching {
                // The non-local return leaves tryRequest with the first successful result.
                return block()
            }.onFailure {
                lastError = it
                if (attempt < attempts - 1) {
                    kotlinx.coroutines.delay(delay)
                }
            }
        }
        // The fallback exception is reached only when attempts is zero or less.
        throw lastError ?: IllegalStateException("No result after $attempts attempts")
    }
}
