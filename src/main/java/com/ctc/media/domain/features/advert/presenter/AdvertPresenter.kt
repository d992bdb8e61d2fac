package com.ctc.media.domain.features.advert.presenter

import java.util.concurrent.CancellationException

/**
 * Repeats action until it returns, with no retry limit or delay; onError sees every failure first.
 */
internal suspend fun <T> retryStep(
    onError: suspend (Throwable) -> Unit,
    action: suspend () -> T
): T {
    while (true) {
        @Suppress("TooGenericExceptionCaught")
        try {
            return action()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Throwable) {
            onError(error)
        }
    }
}
