/*
 * Exception for an unavailable service, carrying the retry delay in milliseconds.
 */
package com.ctc.media.horus.models.error

class HorusNotAvailableError(
    message: String,
    cause: Throwable? = null,
    var retryTime: Long
) : Exception(message, cause)
