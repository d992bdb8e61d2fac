/*
 * Extension functions that create, transform and unwrap CoroutineResult values: runSuspendCatching
 * wraps a block, the map family rewrites cases, the getters unwrap by throwing, returning null or
 * a fallback, and the on hooks run side effects and return the receiver for chaining. All are
 * inline except getOrThrow, so their lambdas may call suspend functions from suspend code.
 */
@file:JvmName("CoroutineResultKt")

package com.ctc.media.domain

import com.ctc.media.domain.CoroutineResult.Failure
import com.ctc.media.domain.CoroutineResult.Success
import java.util.concurrent.CancellationException

/**
 * Catches every other Throwable, Errors included, so even an OutOfMemoryError becomes a Failure.
 */
inline fun <T, R> T.runSuspendCatching(block: T.() -> R): CoroutineResult<R> {
    return try {
        Success(block())
    } catch (e: CancellationException) {
        // Cancellation must propagate instead of being wrapped as a failure.
        throw e
    } catch (t: Throwable) {
        Failure(t)
    }
}

inline fun <T, R> CoroutineResult<T>.map(
    map: (T) -> R,
): CoroutineResult<R> {
    return when (this) {
        is Success -> Success(map(value))
        is Failure -> Failure(value)
    }
}

/**
 * Always yields Success: Failure(IOException) with mapFailureToSuccess { 0 } gives Success(0).
 */
inline fun <T, R> CoroutineResult<T>.map(
    mapSuccess: (T) -> R,
    mapFailureToSuccess: (Throwable) -> R,
): CoroutineResult<R> {
    return when (this) {
        is Success -> Success(mapSuccess(value))
        is Failure -> Success(mapFailureToSuccess(value))
    }
}

/**
 * Unlike map, an exception thrown by the transform becomes Failure instead of escaping.
 */
inline fun <T, R> CoroutineResult<T>.mapCatching(
    map: (T) -> R,
): CoroutineResult<R> {
    return when (this) {
        is Success -> runSuspendCatching { map(value) }
        is Failure -> Failure(value)
    }
}

/**
 * Only the throwable is replaced; Success is rebuilt with its same value and type.
 */
inline fun <T, R : Throwable> CoroutineResult<T>.mapFailure(map: (Throwable) -> R): CoroutineResult<T> {
    return when (this) {
        is Success -> Success(value)
        is Failure -> Failure(map(value))
    }
}

inline fun <R, T> CoroutineResult<T>.fold(onSuccess: (T) -> R, onFailure: (Throwable) -> R): R {
    return when (this) {
        is Failure -> onFailure(value)
        is Success -> onSuccess(value)
    }
}

fun <T> CoroutineResult<T>.getOrThrow(): T {
    return when (this) {
        is Success -> value
        is Failure -> throw value
    }
}

/**
 * R is a supertype of T, so callers can widen the result, such as getOrNull<Any, Int>().
 */
inline fun <R, T : R> CoroutineResult<T>.getOrNull(): R? {
    return when (this) {
        is Success -> value
        is Failure -> null
    }
}

inline fun <R, T : R> CoroutineResult<T>.getOrDefault(defaultValue: R): R {
    return when (this) {
        is Success -> value
        is Failure -> defaultValue
    }
}

inline fun <R, T : R> CoroutineResult<T>.getOrElse(onFailure: (Throwable) -> R): R {
    return when (this) {
        is Success -> value
        is Failure -> onFailure(value)
    }
}

inline fun <T> CoroutineResult<T>.onFailure(action: (Throwable) -> Unit): CoroutineResult<T> {
    exceptionOrNull()?.let(action)
    return this
}

/**
 * Runs for both Success and Failure.
 */
inline fun <T> CoroutineResult<T>.onComplete(action: () -> Unit): CoroutineResult<T> {
    action()
    return this
}

inline fun <T> CoroutineResult<T>.onSuccess(action: (T) -> Unit): CoroutineResult<T> {
    if (this is Success) {
        action(value)
    }
    return this
}
