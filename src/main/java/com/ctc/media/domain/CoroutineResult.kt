/*
 * A two-case result for coroutine work: Success holds a value, Failure a Throwable, and helpers
 * test the case without casting.
 */
package com.ctc.media.domain

sealed class CoroutineResult<out T> {
    data class Failure<T>(val value: Throwable) : CoroutineResult<T>()
    data class Success<T>(val value: T) : CoroutineResult<T>()

    val isSuccessful get() = this is Success

    fun exceptionOrNull(): Throwable? = if (this is Failure) value else null
}
